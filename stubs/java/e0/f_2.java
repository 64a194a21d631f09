/* Stand-in: Compose's ColumnScope under its letter name: b is weight$default, c align. */
package e0;

public interface f_2 extends androidx.compose.foundation.layout.ColumnScope {
    static K0.i_2 b(f_2 scope, Object modifier, float weight, boolean fill, int mask, Object marker) {
        return androidx.compose.ui.ModifierChain.then(modifier, new androidx.compose.ui.ModifierChain.Weight(weight));
    }

    K0.i_2 c(Object modifier, Object alignment);
}
