/*
 * Stand-in: Compose's LazyDslKt under its letter name; a is LazyColumn(modifier, ..., content): every item is
 * composed, in a vertical list.
 */
package f0;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Views;

public final class b_2 {
    public static void a(Object modifier, Object state, Object padding, boolean reverse, Object arrangement,
            Object alignment, Object fling, boolean userScroll, S6.l_2 content, y0.l_2 composer, int changed, int mask) {
        y_2 scope = new y_2();
        content.invoke(scope);
        ComposerImpl c = (ComposerImpl) composer;
        Views.layout(Views.COLUMN, LayoutNode.COLUMN, 0, modifier);
        for (Object[] block : scope.items) {
            for (int k = 0; k < (Integer) block[0]; k++) {
                c.startGroup(Views.ITEM);
                ((S6.r_2) block[1]).h(c_2.INSTANCE, k, c, 0);
                c.endGroup();
            }
        }
        Views.end();
    }
}
