/* Stand-in: Material 3's FloatingActionButtonKt under its letter name; a is FloatingActionButton(onClick, ..., content). */
package v0;

import androidx.compose.ui.node.Views;

public final class N_2 {
    public static void a(S6.a_2 onClick, Object modifier, Object shape, long container, long content, L_2 elevation,
            Object interaction, S6.p_2 body, y0.l_2 composer, int changed, int mask) {
        Views.button(Views.BUTTON, onClick, modifier, container != 0 ? (int) container : 0xFFD0E4FF, true, false,
                () -> body.invoke(composer, 0));
    }
}
