/*
 * Supplies the body of the OSD bottom sheet: a bottomSheetDialog titled "ADD OSD DETAILS" whose
 * content is OsdDetailsForm and whose confirm action commits the edits. The eight holders come
 * from PackageDetailsScreen. The form edits only the three input holders, while the confirm step
 * hides the sheet, copies each input into its value holder and may set osdChecked. The confirm
 * lambda is created once per slot and captures local copies of the fields, which are the same
 * references.
 */
package talmelio;

import G0.c_2;

import S6.a_2;

import T6.t_2;

import e0.f_2;

import y0.l_2;
import y0.q0_2;

final class OsdSheetContent implements S6.q_2 {
    final q0_2 osdSheetVisible;
    final q0_2 overageInput;
    final q0_2 overageValue;
    final q0_2 shortageInput;
    final q0_2 shortageValue;
    final q0_2 damagedInput;
    final q0_2 damagedValue;
    final q0_2 osdChecked;

    OsdSheetContent(q0_2 osdSheetVisible, q0_2 overageInput, q0_2 overageValue, q0_2 shortageInput, q0_2 shortageValue, q0_2 damagedInput, q0_2 damagedValue, q0_2 osdChecked) {
        this.osdSheetVisible = osdSheetVisible;
        this.overageInput = overageInput;
        this.overageValue = overageValue;
        this.shortageInput = shortageInput;
        this.shortageValue = shortageValue;
        this.damagedInput = damagedInput;
        this.damagedValue = damagedValue;
        this.osdChecked = osdChecked;
    }

    // Copies the entered values and marks OSD as set once all three are filled.
    private static final G6.E_2 onSheetConfirm(q0_2 sheetVisible, q0_2 overageInput, q0_2 overageValue, q0_2 shortageInput, q0_2 shortageValue, q0_2 damagedInput, q0_2 damagedValue, q0_2 osdChecked) {
        // Hiding comes first, then the three copies; the check below reads the freshly copied
        // values, not the ones before this confirm.
        PackageDetailsScreenKt.access$setOsdSheetVisible(sheetVisible, false);
        PackageDetailsScreenKt.access$setOverageValue(overageValue, PackageDetailsScreenKt.access$getOverageInput(overageInput));
        PackageDetailsScreenKt.access$setShortageValue(shortageValue, PackageDetailsScreenKt.access$getShortageInput(shortageInput));
        PackageDetailsScreenKt.access$setDamagedValue(damagedValue, PackageDetailsScreenKt.access$getDamagedInput(damagedInput));
        // Worked: inputs "3", "" and "1" give values "3", "" and "1"; the empty shortage fails the
        // length test, so osdChecked keeps what it held. Nothing here sets it back to false.
        if (PackageDetailsScreenKt.access$getOverageValue(overageValue).length() > 0 && PackageDetailsScreenKt.access$getShortageValue(shortageValue).length() > 0 && PackageDetailsScreenKt.access$getDamagedValue(damagedValue).length() > 0) {
            PackageDetailsScreenKt.access$setOsdChecked(osdChecked, true);
        }
        return G6.E_2.a;
    }

    public final void renderSheet(f_2 $this$ModalBottomSheet, l_2 $composer, int $changed) {
        t_2.g($this$ModalBottomSheet, "$this$ModalBottomSheet");
        // 0x11 is 17, so $changed = 16 gives 16 & 17 = 16 and, with v() true, the pass is skipped;
        // $changed = 0 always renders.
        if (($changed & 0x11) == 16 && $composer.v()) {
            $composer.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(-1876487705, $changed, -1,
                        "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PackageDetails.kt:157)");
            }
            $composer.S(1204891814);
            q0_2 sheetVisible = osdSheetVisible;
            q0_2 overageText = overageInput;
            q0_2 overage = overageValue;
            q0_2 shortageText = shortageInput;
            q0_2 shortage = shortageValue;
            q0_2 damagedText = damagedInput;
            q0_2 damaged = damagedValue;
            q0_2 checked = osdChecked;
            Object confirmSlot = $composer.f();
            if (confirmSlot == l_2.a.a()) {
                // Built only when f() returns the l_2.a.a() sentinel; later passes reuse the
                // stored lambda with its first captured holders.
                confirmSlot = (a_2) () -> onSheetConfirm(sheetVisible, overageText, overage, shortageText, shortage, damagedText, damaged, checked);
                $composer.I(confirmSlot);
            }
            a_2 onConfirm = (a_2) confirmSlot;
            $composer.H();
            // The form gets the fields directly, which are the same holders the confirm lambda
            // captured.
            ComponentsKt.bottomSheetDialog("ADD OSD DETAILS", onConfirm, c_2.d(1952703254, true, new OsdDetailsForm(overageInput, shortageInput, damagedInput), $composer, 54), $composer, 438,
                    0);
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
