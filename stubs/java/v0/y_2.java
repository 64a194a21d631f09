/* Stand-in: Material 3's DividerKt under its letter name; a is HorizontalDivider(modifier, thickness, color). */
package v0;

import androidx.compose.ui.node.Views;

public final class y_2 {
    public static void a(Object modifier, float thickness, long color, y0.l_2 composer, int changed, int mask) {
        Views.divider((mask & 2) != 0 ? 1 : thickness, (int) color, modifier);
    }
}
