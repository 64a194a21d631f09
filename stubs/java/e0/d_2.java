/* Stand-in: Compose's ColumnKt under its letter name; a is columnMeasurePolicy. */
package e0;

import androidx.compose.ui.node.LayoutNode;

public final class d_2 {
    public static h1.E_2 a(Object arrangement, Object alignment, y0.l_2 composer, int changed) {
        return new h1.E_2(LayoutNode.COLUMN, C_2.gravity(arrangement) | C_2.gravity(alignment));
    }
}
