/* Stand-in for Compose's BackgroundKt (androidx.compose.foundation); b is background$default. a_2 is this class. */
package androidx.compose.foundation;

import androidx.compose.ui.ModifierChain;

public class BackgroundKt {
    public static K0.i_2 b(Object modifier, long color, Object shape, int mask, Object marker) {
        float radius = shape instanceof androidx.compose.foundation.shape.RoundedCornerShape
                ? ((androidx.compose.foundation.shape.RoundedCornerShape) shape).radius : 0;
        return ModifierChain.then(modifier, new ModifierChain.Background((int) color, radius));
    }
}
