/*
 * Renders the staged toggle inside the staged row's status card: a toggleButton whose label and
 * checked state both come from the staged holder. Toggling writes the new boolean straight into
 * that holder, so the flag can be switched off even after a location was confirmed.
 */
package talmelio;

import S6.p_2;

import y0.l_2;
import y0.q0_2;

final class StagedStatusContent implements p_2 {
    final q0_2 staged;

    StagedStatusContent(q0_2 staged) {
        this.staged = staged;
    }

    /**
     * Public bridge for the cached lambda; forwards to onStagedChanged.
     */
    public static G6.E_2 stagedChangedCallback(q0_2 state, boolean checked) {
        return onStagedChanged(state, checked);
    }

    private static final G6.E_2 onStagedChanged(q0_2 state, boolean checked) {
        PackageDetailsScreenKt.access$setStaged(state, checked);
        return G6.E_2.a;
    }

    public final void renderStatus(l_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.v()) {
            $composer.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(180655925, $changed, -1,
                        "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PackageDetails.kt:243)");
            }
            // Gives "Staged", a line break, one space, then "YES" or "NO" with no trailing space,
            // so false yields "Staged \n NO".
            String label = "Staged \n " + (PackageDetailsScreenKt.access$isStaged(staged) ? "YES" : "NO");
            boolean checked = PackageDetailsScreenKt.access$isStaged(staged);
            $composer.S(1205019353);
            q0_2 state = staged;
            Object callbackSlot = $composer.f();
            if (callbackSlot == l_2.a.a()) {
                // Built once when f() returns the sentinel; the boxed value is unboxed into the
                // boolean parameter, so a null would throw.
                callbackSlot = (S6.l_2) value -> stagedChangedCallback(state, (Boolean) value);
                $composer.I(callbackSlot);
            }
            S6.l_2 onCheckedChange = (S6.l_2) callbackSlot;
            $composer.H();
            ComponentsKt.toggleButton(label, checked, onCheckedChange, $composer, 384);
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        renderStatus((l_2) composer, ((Number) changed).intValue());
        return G6.E_2.a;
    }
}
