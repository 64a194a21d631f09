/*
 * Opens a full-screen Compose camera screen inside a ScanActivity. onCreate turns off fitting to
 * the system windows and sets the content to a composable. That composable places a
 * CameraActivityContent bound to this activity. The content hands the captured image back to
 * whichever screen started this activity.
 */
package corp.logistics.matrixmobilescan.talmelio;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.view.WindowCompat;

import app.core.ScanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.V_2;

public final class CameraActivity extends ScanActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With false, the window lays out its content behind the status and navigation bars, and
        // the composable content then fills the whole screen.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(-1540364893, true, new Function2() {
            public final void render(Composer composer, int changed) {
                if ((changed & 3) == 2 && composer.v()) {
                    composer.A();
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.traceEventStart(-1540364893, changed, -1, "corp.logistics.matrixmobilescan.talmelio.CameraActivity.onCreate.<anonymous> (Camera.kt:48)");
                    }

                    // CameraActivityContent receives this activity so its callback can set the
                    // result and finish this activity.
                    V_2.a(null, null, null, ComposableLambdaKt.rememberComposableLambda(-1305749129, true, new CameraActivityContent(CameraActivity.this), composer, 54), composer, 3072, 7);

                    if (ComposerKt.H()) {
                        ComposerKt.P();
                    }
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                render((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }), 1, null);
    }
}
