/* Stand-in for Compose's ClickableKt (androidx.compose.foundation); d is clickable$default. c_2 is this class. */
package androidx.compose.foundation;

import androidx.compose.ui.ModifierChain;

public class ClickableKt {
    public static K0.i_2 d(Object modifier, boolean enabled, String label, Object role, S6.a_2 onClick, int mask, Object marker) {
        return ModifierChain.then(modifier, new ModifierChain.Click(onClick));
    }
}
