/*
 * Renders the single field of the staged-location sheet, titled "STAGED LOCATION", showing the
 * current text of stagedInput. Each change runs a letters-and-digits filter that writes the holder
 * only when every character passes. Rejected input therefore leaves the old text, and the accepted
 * text is what StagedSheetContent copies into stagedValue on confirm.
 */
package talmelio;

import C1.h_2;

import K0.i_2;

import S6.p_2;

import T6.t_2;

import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.n_2;

import k0.v_2;

import y0.l_2;
import y0.q0_2;

final class StagedLocationField implements p_2 {
    final q0_2 stagedInput;

    StagedLocationField(q0_2 stagedInput) {
        this.stagedInput = stagedInput;
    }

    /**
     * Public bridge called by the cached lambda; forwards to onLocationChanged.
     */
    public static G6.E_2 locationCallback(q0_2 state, String input) {
        return onLocationChanged(state, input);
    }

    // Accepts the input only when it consists of letters and digits.
    private static final G6.E_2 onLocationChanged(q0_2 state, String input) {
        t_2.g(input, "input");
        // Worked: "A12" passes and is stored; "A-12" stops at index 1 and leaves the holder
        // unchanged; "" skips the loop and stores the empty string, so a confirm would then leave
        // staged as it was.
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isLetterOrDigit(input.charAt(i))) {
                return G6.E_2.a;
            }
        }
        PackageDetailsScreenKt.access$setStagedInput(state, input);
        return G6.E_2.a;
    }

    public final void renderField(l_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.v()) {
            $composer.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(-565143987, $changed, -1,
                        "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PackageDetails.kt:276)");
            }
            String value = PackageDetailsScreenKt.access$getStagedInput(stagedInput);
            // Receives 1.0 through n_2.g and padding 16 through k_2.j.
            i_2 modifier = k_2.j(n_2.g(i_2.a_5, 1.0F), h_2.o(16));
            v_2 keyboardOptions = v_2.g.a();
            $composer.S(-1963663248);
            q0_2 state = stagedInput;
            Object callbackSlot = $composer.f();
            if (callbackSlot == l_2.a.a()) {
                // Built only when f() returns the l_2.a.a() sentinel; later passes reuse it with
                // the holder captured at first.
                callbackSlot = (S6.l_2) text -> locationCallback(state, (String) text);
                $composer.I(callbackSlot);
            }
            S6.l_2 onValueChange = (S6.l_2) callbackSlot;
            $composer.H();
            // Unlike the shortage and damaged fields, this one passes keyboardOptions from
            // v_2.g.a() and 0 as the last argument.
            ComponentsKt.styledTextField("STAGED LOCATION", "", value, modifier, onValueChange, keyboardOptions, $composer, 224310, 0);
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        renderField((l_2) composer, ((Number) changed).intValue());
        return G6.E_2.a;
    }
}
