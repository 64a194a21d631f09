/* Stand-in: Material 3's TabRowDefaults under its letter name: a is the object (and Indicator), c $stable, e tabIndicatorOffset. */
package v0;

import androidx.compose.ui.ModifierChain;
import androidx.compose.ui.node.Views;

public final class J0_2 {
    public static final J0_2 a = new J0_2();
    public static final int c = 0;

    public void a(Object modifier, float height, long color, y0.l_2 composer, int changed, int mask) {
        Views.divider((mask & 2) != 0 || height <= 0 ? 3 : height, color != 0 ? (int) color : 0xFF1565C0, modifier);
    }

    public K0.i_2 e(Object modifier, I0_2 position) {
        return ModifierChain.then(modifier, new ModifierChain.Weight(1));
    }
}
