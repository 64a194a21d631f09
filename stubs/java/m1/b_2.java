/* Stand-in: Compose's ColorResources_androidKt under its letter name; a is colorResource(id) as an ARGB long. */
package m1;

import androidx.compose.runtime.ComposerImpl;

public final class b_2 {
    public static long a(int id, y0.l_2 composer, int changed) {
        return androidx.core.content.ContextCompat.getColor(((ComposerImpl) composer).context, id);
    }
}
