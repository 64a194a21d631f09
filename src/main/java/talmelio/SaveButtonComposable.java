/*
 * Renders the fixed label "Save" as the content of a button, passing no other text option. e()
 * unboxes its three generic arguments into invoke and returns the unit value.
 */
package talmelio;

import T6.t_2;

import v0.Q0_2;

import y0.l_2;

final class SaveButtonComposable implements S6.q_2 {
    public static final SaveButtonComposable INSTANCE = new SaveButtonComposable();

    SaveButtonComposable() {
    }

    public final void invoke(e0.E_2 $this$Button, l_2 $composer, int $changed) {
        t_2.g($this$Button, "$this$Button");
        // Same skip test as the change-password label: $changed & 17 equal to 16 with
        // $composer.v() true jumps to $composer.A(), and any other combination draws the text.
        if (($changed & 17) != 16 || !$composer.v()) {
            if (y0.o_2.H()) {
                y0.o_2.Q(-1569305885, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$SettingsKt.lambda-5.<anonymous> (Settings.kt:170)");
            }
            Q0_2.b("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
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
