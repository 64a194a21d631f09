/* Stand-in: Compose's ClipKt under its letter name; a is Modifier.clip(shape). */
package O0;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.ui.ModifierChain;

public final class e_2 {
    public static K0.i_2 a(Object modifier, Object shape) {
        return ModifierChain.then(modifier, new ModifierChain.Clip(((RoundedCornerShape) shape).radius));
    }
}
