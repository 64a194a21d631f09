/*
 * Renders the fixed label "Change Password", centred through j_2.h(j_2.b.f()), as the content of a
 * text button, with the button's scope, a composer and a change mask as inputs. The three-argument
 * e() unboxes its generic arguments into invoke and returns the shared unit value.
 */
package talmelio;

import B1.j_2;

import R0.v0_2;

import T6.t_2;

import v0.Q0_2;

import y0.l_2;

final class ChangePasswordTextComposable implements S6.q_2 {
    public static final ChangePasswordTextComposable INSTANCE = new ChangePasswordTextComposable();

    ChangePasswordTextComposable() {
    }

    public final void invoke(e0.E_2 $this$TextButton, l_2 $composer, int $changed) {
        t_2.g($this$TextButton, "$this$TextButton");
        // The body runs unless $changed & 17 equals 16 and $composer.v() is true. For example,
        // $changed 16 with v() true goes straight to $composer.A(), while $changed 17 always runs
        // the body.
        if (($changed & 17) != 16 || !$composer.v()) {
            if (y0.o_2.H()) {
                y0.o_2.Q(-1526517037, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$SettingsKt.lambda-3.<anonymous> (Settings.kt:146)");
            }
            int textAlign = j_2.b.f();
            Q0_2.b("Change Password", null, v0_2.b.a(), 0L, null, null, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, $composer, 390, 0, 130554);
            if (y0.o_2.H()) {
                y0.o_2.P();
                return;
            }
            return;
        }
        $composer.A();
    }

    @Override
    public Object e(Object obj, Object obj2, Object obj3) {
        invoke((e0.E_2) obj, (l_2) obj2, ((Number) obj3).intValue());
        return G6.E_2.a;
    }
}
