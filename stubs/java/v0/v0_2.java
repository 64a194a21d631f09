/*
 * Stand-in: Material 3's ScaffoldKt under its letter name; a is Scaffold(modifier, topBar, bottomBar,
 * snackbarHost, floatingActionButton, ..., content): the top bar above the content, the button over its
 * bottom end corner.
 */
package v0;

import android.view.Gravity;

import androidx.compose.ui.ModifierChain;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Views;

public final class v0_2 {
    public static void a(Object modifier, S6.p_2 topBar, Object bottomBar, Object snackbarHost, S6.p_2 fab,
            int fabPosition, long container, long content, Object insets, S6.q_2 body, y0.l_2 composer,
            int changed, int mask) {
        Views.layout(Views.COLUMN, LayoutNode.COLUMN, 0, ModifierChain.then(modifier, new ModifierChain.Fill(1, 1)));
        topBar.invoke(composer, 0);
        Views.layout(Views.BOX, LayoutNode.BOX, 0, ModifierChain.then(null, new ModifierChain.Fill(1, 1)));
        body.e(e0.w_2.ZERO, composer, 0);
        Views.layout(Views.BOX, LayoutNode.BOX, 0, ModifierChain.then(
                ModifierChain.then(null, new ModifierChain.Padding(16, 16, 16, 16)),
                new ModifierChain.Align(Gravity.BOTTOM | Gravity.END)));
        fab.invoke(composer, 0);
        Views.end();
        Views.end();
        Views.end();
    }
}
