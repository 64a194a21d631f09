/* Stand-in for Material 3's Typography with the letter getters the decompiled code calls: a bodyLarge, n titleMedium. */
package androidx.compose.material3;

import androidx.compose.ui.text.font.FontWeight;

public final class Typography {
    private final q1.O_2 bodyLarge = new q1.O_2(16, FontWeight.Normal);
    private final q1.O_2 titleMedium = new q1.O_2(16, FontWeight.Bold);

    public q1.O_2 a() {
        return bodyLarge;
    }

    public q1.O_2 n() {
        return titleMedium;
    }
}
