/* Stand-in: Compose's RoundedCornerShapeKt under its letter name; c is RoundedCornerShape(dp). */
package j0;

import androidx.compose.foundation.shape.RoundedCornerShape;

public final class g_2 {
    public static RoundedCornerShape c(float radius) {
        return new RoundedCornerShape(radius);
    }
}
