/*
 * Composes the quarantine screen as a single layout node with no children, then registers itself
 * to run again with the same change mask. The node is created through the factory when
 * $composer2.m() is true and reused otherwise. Its measure policy, composition-local map, key hash
 * and modifier are then written in that order through D1_2.b.
 */
package talmelio;

import K0.c_2;
import K0.h_2;
import K0.i_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import androidx.compose.foundation.layout.n_2;

import e0.b_2;
import e0.d_2;

import j1.g_2;

import y0.D1_2;
import y0.L0_2;
import y0.X0_2;
import y0.j_2;
import y0.l_2;

public abstract class QuarantineScreenKt {
    public static final void QuarantineScreen(l_2 $composer, int $changed) {
        l_2 $composer2 = $composer.r(1468293910);
        // Unlike the lambda classes, this skip test needs the whole mask to be 0, so any nonzero
        // $changed runs the body even if $composer2.v() is true.
        if ($changed == 0 && $composer2.v()) {
            $composer2.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(1468293910, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.QuarantineScreen (Quarantine.kt:8)");
            }
            i_2 modifier = n_2.f(i_2.a_5, 0.0F, 1, null);
            h1.E_2 measurePolicy = d_2.a(b_2.a.g(), c_2.a.k(), $composer2, 0);
            int compositeKeyHash = j_2.a($composer2, 0);
            y0.x_2 compositionLocalMap = $composer2.D();
            i_2 materializedModifier = h_2.e($composer2, modifier);
            g_2.a_2 companion = g_2.r;
            a_2 factory = companion.a();
            // j_2.c() is called when $composer2.w() returns null, before the node is started.
            if ($composer2.w() == null) {
                j_2.c();
            }
            $composer2.u();
            if ($composer2.m()) {
                $composer2.Q(factory);
            } else {
                $composer2.F();
            }
            l_2 updaterComposer = D1_2.a($composer2);
            D1_2.b(updaterComposer, measurePolicy, companion.c());
            D1_2.b(updaterComposer, compositionLocalMap, companion.e());
            p_2 setCompositeKeyHash = companion.b();
            // The key hash is written only when a node is being inserted or the stored value
            // differs. An unchanged hash on recomposition leads to no I/o calls.
            if (updaterComposer.m() || !t_2.b(updaterComposer.f(), compositeKeyHash)) {
                updaterComposer.I(compositeKeyHash);
                updaterComposer.o(compositeKeyHash, setCompositeKeyHash);
            }
            D1_2.b(updaterComposer, materializedModifier, companion.d());
            e0.g_2 columnScope = e0.g_2.a;
            $composer2.O();
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
        // The restart lambda is attached only when y() returns a non-null value.
        X0_2 endRestartGroup = $composer2.y();
        if (endRestartGroup != null) {
            // Re-runs this screen when its scope recomposes
            endRestartGroup.a((scopeComposer, force) -> QuarantineScreen$lambda$1($changed, (l_2) scopeComposer, (Integer) force));
        }
    }

    private static final G6.E_2 QuarantineScreen$lambda$1(int $changed, l_2 $composer, int $force) {
        // Ors 1 into the saved mask before passing it through L0_2.a, so each restart sets bit 0.
        // The force argument is not used.
        QuarantineScreen($composer, L0_2.a($changed | 1));
        return G6.E_2.a;
    }
}
