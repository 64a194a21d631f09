/*
 * Stand-in: Material 3's ModalBottomSheetKt under its letter name: a is ModalBottomSheet (shown while it is
 * composed; cancelling it calls onDismissRequest), l rememberModalBottomSheetState.
 */
package v0;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.node.Views;

public final class f0_2 {
    public static void a(S6.a_2 onDismiss, Object modifier, C0_2 state, float maxWidth, Object shape, long container,
            long content, float elevation, long scrim, Object dragHandle, Object insets, Object properties,
            S6.q_2 body, y0.l_2 composer, int changed, int changed1, int mask) {
        Views.sheet(Views.SHEET, onDismiss, () -> body.e(e0.g_2.a, composer, 0));
    }

    public static C0_2 l(boolean skipPartiallyExpanded, Object confirmValueChange, y0.l_2 composer, int changed, int mask) {
        return (C0_2) ((ComposerImpl) composer).remember(C0_2::new);
    }
}
