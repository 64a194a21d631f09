/* Stand-in: Material 3's IconButtonKt under its letter name; a is IconButton(onClick, ..., content). */
package v0;

import androidx.compose.ui.node.Views;

public final class Q_2 {
    public static void a(S6.a_2 onClick, Object modifier, boolean enabled, Object colors, Object interaction,
            S6.p_2 content, y0.l_2 composer, int changed, int mask) {
        Views.button(Views.ICON_BUTTON, onClick, modifier, 0, (mask & 4) != 0 || enabled, false,
                () -> content.invoke(composer, 0));
    }
}
