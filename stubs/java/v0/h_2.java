/* Stand-in: Material 3's ButtonKt under its letter name: a is Button, b TextButton (content in a RowScope). */
package v0;

import androidx.compose.ui.node.Views;

public final class h_2 {
    /**
     * Shape, elevation, border and padding are ignored in this stub, unlike Compose's Button.
     */
    public static void a(S6.a_2 onClick, Object modifier, boolean enabled, Object shape, e_2 colors, g_2 elevation,
            Object border, Object padding, Object interaction, S6.q_2 content, y0.l_2 composer, int changed, int mask) {
        int background = colors != null ? colors.container : 0xFF1565C0;
        int saved = Views.contentColor;
        Views.contentColor = colors != null ? colors.content : 0xFFFFFFFF;
        Views.button(Views.BUTTON, onClick, modifier, background, (mask & 4) != 0 || enabled, false,
                () -> content.e(e0.F_2.a, composer, 0));
        Views.contentColor = saved;
    }

    public static void b(S6.a_2 onClick, Object modifier, boolean enabled, Object shape, e_2 colors, g_2 elevation,
            Object border, Object padding, Object interaction, S6.q_2 content, y0.l_2 composer, int changed, int mask) {
        // Colors are ignored here, unlike Compose's TextButton.
        Views.button(Views.TEXT_BUTTON, onClick, modifier, 0, (mask & 4) != 0 || enabled, false,
                () -> content.e(e0.F_2.a, composer, 0));
    }
}
