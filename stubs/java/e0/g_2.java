/* Stand-in: Compose's ColumnScopeInstance under its letter name. */
package e0;

import androidx.compose.ui.Modifier;

public final class g_2 implements f_2 {
    public static final g_2 a = new g_2();

    @Override
    public K0.i_2 c(Object modifier, Object alignment) {
        return K0.h_2.e(null, modifier);
    }

    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        // Unlike Compose, this stub ignores fill.
        return f_2.b(this, modifier, weight, fill, 0, null);
    }
}
