/*
 * Builds the camera screen's Compose content and connects its capture callback to the hosting
 * CameraActivity. mainScreen receives a Function1 that takes the captured Uri. That callback sets
 * an OK result and finishes the activity. The callback is kept between recompositions and rebuilt
 * only in the cases noted below.
 */
package corp.logistics.matrixmobilescan.talmelio;

import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import talmelio.CameraScreenKt;

final class CameraActivityContent implements Function2 {
    final CameraActivity activity;

    CameraActivityContent(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    // Returns the captured image path to the caller and closes the camera
    private static final Unit finishWithUri(CameraActivity cameraActivity, Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("uri", uri.getPath());
        cameraActivity.setResult(-1, intent);
        cameraActivity.finish();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.v()) {
            composer.A();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.traceEventStart(-1305749129, changed, -1, "corp.logistics.matrixmobilescan.talmelio.CameraActivity.onCreate.<anonymous>.<anonymous> (Camera.kt:49)");
            }
            composer.S(449726137);
            final CameraActivity cameraActivity = this.activity;
            boolean activityChanged = composer.R(cameraActivity);
            Object remembered = composer.f();
            // A new callback is built only when activityChanged is true or nothing has been stored
            // yet (the Composer empty marker). Otherwise the stored instance is reused.
            if (activityChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        return CameraActivityContent.finishWithUri(cameraActivity, (Uri) obj);
                    }
                };
                composer.I(remembered);
            }
            composer.H();
            // Each Uri that mainScreen passes to the callback ends this activity with that image
            // path as its result.
            CameraScreenKt.mainScreen((Function1) remembered, composer, 0);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }
}
