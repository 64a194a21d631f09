/*
 * Defines a composable entry point that, in either branch, only runs the trace hooks or takes the
 * skip path and draws nothing of its own. It then registers a restart callback that re-enters
 * CheckForUpdates through checkForUpdatesRecompose with the same flags.
 */
package talmelio;

import y0.L0_2;
import y0.X0_2;
import y0.l_2;
import y0.o_2;

public abstract class CheckForUpdatesKt {
    public static final void CheckForUpdates(l_2 composer, int $changed) {
        int i;
        l_2 $composer = composer.r(1681913486);
        // Skip only when nothing changed and the composer allows skipping
        if ($changed != 0 || !$composer.v()) {
            if (o_2.H()) {
                o_2.Q(1681913486, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.CheckForUpdates (CheckForUpdates.kt:6)");
            }
            if (o_2.H()) {
                o_2.P();
            }
            i = $changed;
        } else {
            $composer.A();
            i = $changed;
        }
        X0_2 endRestartGroup = $composer.y();
        if (endRestartGroup != null) {
            endRestartGroup.a((composer2, changed) -> {
                // The captured i is the incoming $changed. The helper ORs in bit 1 before passing
                // it to L0_2.a, so a restart never reuses the caller's exact flags.
                return checkForUpdatesRecompose(i, (l_2) composer2, ((Integer) changed).intValue());
            });
        }
    }

    private static final G6.E_2 checkForUpdatesRecompose(int $changed, l_2 $composer, int $changed2) {
        CheckForUpdates($composer, L0_2.a($changed | 1));
        return G6.E_2.a;
    }
}
