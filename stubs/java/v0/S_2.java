/* Stand-in: Material 3's IconKt under its letter name; b is Icon(imageVector, contentDescription, modifier, tint). */
package v0;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.node.Views;

public final class S_2 {
    public static void b(Object icon, String description, Object modifier, long tint, y0.l_2 composer, int changed, int mask) {
        Views.image((ImageVector) icon, 0, description, modifier, (int) tint, 24);
    }
}
