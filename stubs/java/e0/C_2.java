/* Stand-in: Compose's RowKt under its letter name; b is rowMeasurePolicy. */
package e0;

import androidx.compose.ui.node.LayoutNode;

public final class C_2 {
    public static h1.E_2 b(Object arrangement, Object alignment, y0.l_2 composer, int changed) {
        // Unlike Compose, which measures by the arrangement's spacing, both arguments shrink to
        // OR-ed gravity bits.
        return new h1.E_2(LayoutNode.ROW, gravity(arrangement) | gravity(alignment));
    }

    static int gravity(Object o) {
        if (o instanceof androidx.compose.ui.Alignment.Horizontal) return ((androidx.compose.ui.Alignment.Horizontal) o).getGravity();
        if (o instanceof androidx.compose.ui.Alignment.Vertical) return ((androidx.compose.ui.Alignment.Vertical) o).getGravity();
        if (o instanceof androidx.compose.ui.Alignment) return ((androidx.compose.ui.Alignment) o).getGravity();
        if (o instanceof androidx.compose.foundation.layout.Arrangement.Horizontal) {
            return ((androidx.compose.foundation.layout.Arrangement.Horizontal) o).getGravity();
        }
        if (o instanceof androidx.compose.foundation.layout.Arrangement.Vertical) {
            return ((androidx.compose.foundation.layout.Arrangement.Vertical) o).getGravity();
        }
        return 0;
    }
}
