/*
 * Stand-in: activity-compose's ManagedActivityResultLauncher under its letter name; a is launch(Intent). It
 * is registered with the activity's ActivityResultRegistry and lets go when it leaves the composition.
 */
package d;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.ComposerImpl;

public final class h_2 implements ComposerImpl.Forgettable {
    final ActivityResultLauncher<Intent> launcher;
    S6.l_2 onResult;

    h_2(androidx.activity.result.ActivityResultRegistry registry, String key) {
        launcher = registry.register(key, new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                result -> onResult.invoke(new f.a_2(result.getResultCode(), result.getData())));
    }

    public void a(Intent intent) {
        launcher.launch(intent);
    }

    @Override
    public void forget() {
        launcher.unregister();
    }
}
