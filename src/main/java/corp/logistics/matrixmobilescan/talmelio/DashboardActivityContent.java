/*
 * Supplies the Compose content of DashboardActivity. It keeps the activity and the chosen start
 * destination from construction, and passes both to DashboardKt.NavigationDrawer each time its
 * content is built.
 */
package corp.logistics.matrixmobilescan.talmelio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import talmelio.DashboardKt;

final class DashboardActivityContent implements Function2 {
    final DashboardActivity activity;
    final String startDestination;

    DashboardActivityContent(DashboardActivity dashboardActivity, String startDestination) {
        this.activity = dashboardActivity;
        this.startDestination = startDestination;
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
                ComposerKt.traceEventStart(1725956209, changed, -1, "corp.logistics.matrixmobilescan.talmelio.DashboardActivity.onCreate.<anonymous>.<anonymous> (Dashboard.kt:39)");
            }
            // Receives the destination DashboardActivity resolved, "checkInUnload" when the intent
            // gave none.
            DashboardKt.NavigationDrawer(this.activity, this.startDestination);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }
}
