package talmelio;

import K0.c_2;
import K0.h_2;
import K0.i_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import e0.b_2;
import e0.d_2;

import j1.g_2;

import v0.Q0_2;

import y0.D1_2;
import y0.j_2;
import y0.l_2;
import y0.q0_2;

/**
 * Shows "S" above the current shortage value. The value reads "-" until the OSD sheet is first
 * confirmed. After that it holds the digits that were entered, or an empty string if the field was
 * left blank.
 */
final class OsdShortageLabel implements p_2 {
    final q0_2 shortageValue;

    OsdShortageLabel(q0_2 shortageValue) {
        this.shortageValue = shortageValue;
    }

    public final void renderLabel(l_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.v()) {
            $composer.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(1419055558, $changed, -1,
                        "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PackageDetails.kt:140)");
            }
            // Letter on top and value below, stacked in a column.
            c_2.b_2 alignment = c_2.a.k();
            q0_2 value = shortageValue;
            i_2.a_2 modifierCompanion = i_2.a_5;
            h1.E_2 columnPolicy = d_2.a(b_2.a.g(), alignment, $composer, 48);
            int keyHash = j_2.a($composer, 0);
            y0.x_2 locals = $composer.D();
            i_2 materialized = h_2.e($composer, modifierCompanion);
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
            D1_2.b(node, columnPolicy, nodeCompanion.c());
            D1_2.b(node, locals, nodeCompanion.e());
            p_2 keyHashSetter = nodeCompanion.b();
            if (node.m() || !t_2.b(node.f(), keyHash)) {
                node.I(keyHash);
                node.o(keyHash, keyHashSetter);
            }
            D1_2.b(node, materialized, nodeCompanion.d());
            e0.g_2 columnScope = e0.g_2.a;
            Q0_2.b("S", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0,
                    131070);
            Q0_2.b(PackageDetailsScreenKt.access$getShortageValue(value), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0,
                    0, 131070);
            $composer.O();
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        renderLabel((l_2) composer, ((Number) changed).intValue());
        return G6.E_2.a;
    }
}
