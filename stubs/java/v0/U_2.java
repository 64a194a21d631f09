/* Stand-in: Material 3's MaterialTheme object under its letter name: a is the object, b $stable, c typography. */
package v0;

import androidx.compose.material3.Typography;

public final class U_2 {
    public static final U_2 a = new U_2();
    public static final int b = 0;
    private static final Typography TYPOGRAPHY = new Typography();

    public Typography c(y0.l_2 composer, int changed) {
        return TYPOGRAPHY;
    }
}
