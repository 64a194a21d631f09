/*
 * Starts a Compose dashboard inside a ScanActivity. The starting screen comes from the launching
 * intent's "startDestination" extra, which falls back to "checkInUnload". That value and this
 * activity are passed to DashboardActivityContent, which builds the screen content.
 */
package corp.logistics.matrixmobilescan.talmelio;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.core.ScanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.V_2;

public final class DashboardActivity extends ScanActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        // getIntent can be null here, and that case falls back to the default just as a missing
        // extra does.
        String startDestination = intent != null ? intent.getStringExtra("startDestination") : null;
        if (startDestination == null) {
            startDestination = "checkInUnload";
        }
        // startDestination is reassigned above, so a final copy is needed before the anonymous
        // Function2 can capture it.
        final String finalStartDestination = startDestination;

        ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(-1472382051, true, new Function2() {
            public final void render(Composer composer, int changed) {
                if ((changed & 3) == 2 && composer.v()) {
                    composer.A();
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.traceEventStart(-1472382051, changed, -1, "corp.logistics.matrixmobilescan.talmelio.DashboardActivity.onCreate.<anonymous> (Dashboard.kt:38)");
                    }

                    V_2.a(null, null, null, ComposableLambdaKt.rememberComposableLambda(1725956209, true, new DashboardActivityContent(DashboardActivity.this, finalStartDestination), composer, 54), composer, 3072, 7);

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
