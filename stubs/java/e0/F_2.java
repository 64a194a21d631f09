/* Stand-in: Compose's RowScopeInstance under its letter name. */
package e0;

import androidx.compose.ui.Modifier;

public final class F_2 implements E_2 {
    public static final F_2 a = new F_2();

    /**
     * Ignores fill, unlike Compose's RowScope.weight.
     */
    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return androidx.compose.ui.ModifierChain.then(modifier, new androidx.compose.ui.ModifierChain.Weight(weight));
    }
}
