/* Stand-in: activity-compose's ActivityResultRegistryKt under its letter name; a is rememberLauncherForActivityResult. */
package d;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.ComposerImpl;

public final class c_2 {
    private static int next;

    public static h_2 a(g.d_2 contract, S6.l_2 onResult, y0.l_2 composer, int changed) {
        ComposerImpl c = (ComposerImpl) composer;
        h_2 launcher = (h_2) c.remember(() -> {
            Context context = c.context;
            while (!(context instanceof ComponentActivity)) context = ((ContextWrapper) context).getBaseContext();
            // The key comes from a static counter rather than saved state as in activity-compose,
            // so a recreated activity gets a new key.
            return new h_2(((ComponentActivity) context).getActivityResultRegistry(), "compose-launcher-" + next++);
        });
        launcher.onResult = onResult;
        return launcher;
    }
}
