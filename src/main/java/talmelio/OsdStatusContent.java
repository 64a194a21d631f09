/*
 * Renders the OSD toggle inside the screen's status card: a toggleButton whose label and checked
 * state both come from osdChecked. Toggling writes the new boolean straight into that holder. It
 * can therefore be switched on or off regardless of whether the three OSD values were filled,
 * while OsdSheetContent only ever sets it to true.
 */
package talmelio;

import S6.p_2;

import y0.l_2;
import y0.q0_2;

final class OsdStatusContent implements p_2 {
    final q0_2 osdChecked;

    OsdStatusContent(q0_2 osdChecked) {
        this.osdChecked = osdChecked;
    }

    /**
     * Public bridge used by the cached lambda; forwards to onStatusChanged unchanged.
     */
    public static G6.E_2 statusChangedCallback(q0_2 state, boolean checked) {
        return onStatusChanged(state, checked);
    }

    private static final G6.E_2 onStatusChanged(q0_2 state, boolean checked) {
        PackageDetailsScreenKt.access$setOsdChecked(state, checked);
        return G6.E_2.a;
    }

    public final void renderStatus(l_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.v()) {
            $composer.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(1479736830, $changed, -1,
                        "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PackageDetails.kt:120)");
            }
            // Builds "OSD", a line break, two spaces, then "YES " or "NO " with a trailing space;
            // for example false gives "OSD \n  NO ".
            String label = "OSD \n  " + (PackageDetailsScreenKt.access$isOsdChecked(osdChecked) ? "YES" : "NO") + " ";
            boolean checked = PackageDetailsScreenKt.access$isOsdChecked(osdChecked);
            $composer.S(1204848982);
            q0_2 state = osdChecked;
            Object callbackSlot = $composer.f();
            if (callbackSlot == l_2.a.a()) {
                // The boxed value from the toggle is unboxed into the boolean parameter, so a null
                // would throw here.
                callbackSlot = (S6.l_2) value -> statusChangedCallback(state, (Boolean) value);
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
