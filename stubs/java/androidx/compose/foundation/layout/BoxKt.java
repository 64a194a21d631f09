/* Stand-in for Compose's BoxKt (androidx.compose.foundation.layout); h is maybeCachedBoxMeasurePolicy. b_2 is this class. */
package androidx.compose.foundation.layout;

import androidx.compose.ui.node.LayoutNode;

public class BoxKt {
    public static h1.E_2 h(Object alignment, boolean propagateMinConstraints) {
        return new h1.E_2(LayoutNode.BOX, 0);
    }
}
