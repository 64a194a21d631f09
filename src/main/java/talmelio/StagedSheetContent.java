/*
 * Supplies the body of the staged-location sheet: a bottomSheetDialog titled "STAGED LOCATION"
 * with StagedLocationField as content and a confirm action. Confirming hides the sheet, copies
 * stagedInput into stagedValue and sets staged when the copied text is not empty. The four holders
 * come from PackageDetailsScreen, and the confirm lambda is built once from local copies of the
 * fields.
 */
package talmelio;

import G0.c_2;

import S6.a_2;

import T6.t_2;

import e0.f_2;

import y0.l_2;
import y0.q0_2;

final class StagedSheetContent implements S6.q_2 {
    final q0_2 stagedSheetVisible;
    final q0_2 stagedInput;
    final q0_2 stagedValue;
    final q0_2 staged;

    StagedSheetContent(q0_2 stagedSheetVisible, q0_2 stagedInput, q0_2 stagedValue, q0_2 staged) {
        this.stagedSheetVisible = stagedSheetVisible;
        this.stagedInput = stagedInput;
        this.stagedValue = stagedValue;
        this.staged = staged;
    }

    // Copies the entered location and marks the package as staged when it is not empty.
    private static final G6.E_2 onStagedConfirm(q0_2 sheetVisible, q0_2 stagedInput, q0_2 stagedValue, q0_2 staged) {
        // Hiding happens first; the length test then reads the value just copied from the input.
        PackageDetailsScreenKt.access$setStagedSheetVisible(sheetVisible, false);
        PackageDetailsScreenKt.access$setStagedValue(stagedValue, PackageDetailsScreenKt.access$getStagedInput(stagedInput));
        // Worked: input "B7" sets stagedValue to "B7" and staged to true; input "" sets
        // stagedValue to "" and leaves staged unchanged, because nothing here writes false.
        if (PackageDetailsScreenKt.access$getStagedValue(stagedValue).length() > 0) {
            PackageDetailsScreenKt.access$setStaged(staged, true);
        }
        return G6.E_2.a;
    }

    public final void renderSheet(f_2 $this$ModalBottomSheet, l_2 $composer, int $changed) {
        t_2.g($this$ModalBottomSheet, "$this$ModalBottomSheet");
        // 0x11 is 17: $changed = 16 gives 16, so with v() true the sheet body is skipped.
        if (($changed & 0x11) == 16 && $composer.v()) {
            $composer.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(369317086, $changed, -1,
                        "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PackageDetails.kt:265)");
            }
            $composer.S(1205045206);
            q0_2 sheetVisible = stagedSheetVisible;
            q0_2 locationText = stagedInput;
            q0_2 location = stagedValue;
            q0_2 stagedChecked = staged;
            Object confirmSlot = $composer.f();
            if (confirmSlot == l_2.a.a()) {
                confirmSlot = (a_2) () -> onStagedConfirm(sheetVisible, locationText, location, stagedChecked);
                $composer.I(confirmSlot);
            }
            a_2 onConfirm = (a_2) confirmSlot;
            $composer.H();
            // The field gets the stagedInput field, the same holder the confirm lambda reads.
            ComponentsKt.bottomSheetDialog("STAGED LOCATION", onConfirm, c_2.d(-565143987, true, new StagedLocationField(stagedInput), $composer, 54), $composer, 438, 0);
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
    }

    @Override
    public Object e(Object scope, Object composer, Object changed) {
        renderSheet((f_2) scope, (l_2) composer, ((Number) changed).intValue());
        return G6.E_2.a;
    }
}
