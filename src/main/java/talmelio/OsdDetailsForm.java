/*
 * Builds the edit row of the OSD sheet: three text fields for overage, shortage and damaged
 * counts, placed by the row policy from e0.C_2.b with a gap of 16. Each field shows the current
 * text of its input holder. On change it runs a digits-only filter that writes the holder only
 * when every character passes, so a rejected keystroke leaves the old text in place. These are the
 * same input holders that OsdSheetContent copies into the value holders on confirm, so whatever
 * this form accepted is what the confirm step sees. The three change lambdas are built once and
 * then reused from the composer's slots.
 */
package talmelio;

import C1.h_2;

import K0.c_2;
import K0.i_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.n_2;

import e0.b_2;

import j1.g_2;

import k0.v_2;

import w1.r_2;
import w1.y_2;

import y0.D1_2;
import y0.j_2;
import y0.l_2;
import y0.q0_2;

final class OsdDetailsForm implements p_2 {
    final q0_2 overageInput;
    final q0_2 shortageInput;
    final q0_2 damagedInput;

    OsdDetailsForm(q0_2 overageInput, q0_2 shortageInput, q0_2 damagedInput) {
        this.overageInput = overageInput;
        this.shortageInput = shortageInput;
        this.damagedInput = damagedInput;
    }

    /**
     * Public bridges called by the cached lambdas in renderForm; each forwards to its private
     * filter and returns G6.E_2.a.
     */
    public static G6.E_2 damagedCallback(q0_2 state, String input) {
        return onDamagedInputChanged(state, input);
    }

    public static G6.E_2 shortageCallback(q0_2 state, String input) {
        return onShortageInputChanged(state, input);
    }

    public static G6.E_2 overageCallback(q0_2 state, String input) {
        return onOverageInputChanged(state, input);
    }

    // Accepts the input only when it consists of digits.
    private static final G6.E_2 onOverageInputChanged(q0_2 state, String input) {
        t_2.g(input, "input");
        // Worked: "12" passes both characters and is stored; "1a" fails at index 1 and returns
        // early, leaving the holder unchanged; "" skips the loop and stores the empty string, so
        // clearing the field is accepted. Character.isDigit also accepts digits from non-ASCII
        // scripts.
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return G6.E_2.a;
            }
        }
        PackageDetailsScreenKt.access$setOverageInput(state, input);
        return G6.E_2.a;
    }

    /**
     * Same digits-only filter as the overage one, applied to the shortage holder; an empty string
     * is again stored.
     */
    private static final G6.E_2 onShortageInputChanged(q0_2 state, String input) {
        t_2.g(input, "input");
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return G6.E_2.a;
            }
        }
        PackageDetailsScreenKt.access$setShortageInput(state, input);
        return G6.E_2.a;
    }

    /**
     * Same digits-only filter, writing the damaged holder; nothing limits the length, so any run
     * of digits is stored as typed.
     */
    private static final G6.E_2 onDamagedInputChanged(q0_2 state, String input) {
        t_2.g(input, "input");
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return G6.E_2.a;
            }
        }
        PackageDetailsScreenKt.access$setDamagedInput(state, input);
        return G6.E_2.a;
    }

    public final void renderForm(l_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.v()) {
            $composer.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(1952703254, $changed, -1,
                        "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PackageDetails.kt:170)");
            }
            b_2 arrangement = b_2.a;
            // fieldSpacing (16) sets both the gap between fields and the overage field's leading
            // padding; the row itself gets padding 8 through k_2.j.
            float fieldSpacing = 16;
            b_2.f_2 spacedBy = arrangement.n(h_2.o(fieldSpacing));
            c_2.c_3 rowAlignment = c_2.a.i();
            i_2.a_2 modifierCompanion = i_2.a_5;
            i_2 rowModifier = k_2.j(n_2.h(modifierCompanion, 0.0F, 1, null), h_2.o(8));
            q0_2 overage = overageInput;
            q0_2 shortage = shortageInput;
            q0_2 damaged = damagedInput;
            h1.E_2 rowPolicy = e0.C_2.b(spacedBy, rowAlignment, $composer, 54);
            int keyHash = j_2.a($composer, 0);
            y0.x_2 locals = $composer.D();
            i_2 materialized = K0.h_2.e($composer, rowModifier);
            g_2.a_2 nodeCompanion = g_2.r;
            a_2 factory = nodeCompanion.a();
            if ($composer.w() == null) {
                j_2.c();
            }
            $composer.u();
            if ($composer.m()) {
                $composer.Q(factory);
            } else {
                $composer.F();
            }
            l_2 node = D1_2.a($composer);
            D1_2.b(node, rowPolicy, nodeCompanion.c());
            D1_2.b(node, locals, nodeCompanion.e());
            p_2 keyHashSetter = nodeCompanion.b();
            if (node.m() || !t_2.b(node.f(), keyHash)) {
                node.I(keyHash);
                node.o(keyHash, keyHashSetter);
            }
            D1_2.b(node, materialized, nodeCompanion.d());
            e0.F_2 rowScope = e0.F_2.a;
            String overageText = PackageDetailsScreenKt.access$getOverageInput(overage);
            i_2 overagePadding = k_2.n(modifierCompanion, h_2.o(fieldSpacing), 0.0F, 0.0F, 0.0F, 14, null);
            // All three fields get fieldWidth 100; only the overage field also carries the leading
            // padding built above.
            float fieldWidth = 100;
            i_2 overageModifier = n_2.p(overagePadding, h_2.o(fieldWidth));
            // Only the overage field receives these keyboard options; the shortage and damaged
            // fields pass null and 32 instead of 0 as their last argument.
            v_2 keyboardOptions = v_2.c(v_2.g.a(), 0, null, y_2.b.d(), r_2.b.b(), null, null, null, 115, null);
            $composer.S(1516165494);
            Object overageSlot = $composer.f();
            l_2.a_2 composerCompanion = l_2.a;
            // The lambda is built only when f() returns the l_2.a.a() sentinel; otherwise the
            // stored object is reused, so it keeps the holder captured on the first pass.
            if (overageSlot == composerCompanion.a()) {
                overageSlot = (S6.l_2) text -> overageCallback(overage, (String) text);
                $composer.I(overageSlot);
            }
            S6.l_2 onOverageChange = (S6.l_2) overageSlot;
            $composer.H();
            q0_2 damagedRef = damaged;
            q0_2 shortageRef = shortage;
            // The label is "Overage", the second string is empty and the shown value is the
            // current overage input text.
            ComponentsKt.styledTextField("Overage", "", overageText, overageModifier, onOverageChange, keyboardOptions, $composer, 27702, 0);
            String shortageText = PackageDetailsScreenKt.access$getShortageInput(shortageRef);
            i_2 shortageModifier = n_2.p(modifierCompanion, h_2.o(fieldWidth));
            $composer.S(1516198519);
            Object shortageSlot = $composer.f();
            if (shortageSlot == composerCompanion.a()) {
                shortageSlot = (S6.l_2) text -> shortageCallback(shortageRef, (String) text);
                $composer.I(shortageSlot);
            }
            S6.l_2 onShortageChange = (S6.l_2) shortageSlot;
            $composer.H();
            ComponentsKt.styledTextField("Shortage", "", shortageText, shortageModifier, onShortageChange, null, $composer, 27702, 32);
            String damagedText = PackageDetailsScreenKt.access$getDamagedInput(damagedRef);
            i_2 damagedModifier = n_2.p(modifierCompanion, h_2.o(fieldWidth));
            $composer.S(1516220310);
            Object damagedSlot = $composer.f();
            if (damagedSlot == composerCompanion.a()) {
                damagedSlot = (S6.l_2) text -> damagedCallback(damagedRef, (String) text);
                $composer.I(damagedSlot);
            }
            S6.l_2 onDamagedChange = (S6.l_2) damagedSlot;
            $composer.H();
            ComponentsKt.styledTextField("Damaged", "", damagedText, damagedModifier, onDamagedChange, null, $composer, 27702, 32);
            // O() closes the row node opened above and must come after the last field.
            $composer.O();
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        renderForm((l_2) composer, ((Number) changed).intValue());
        return G6.E_2.a;
    }
}
