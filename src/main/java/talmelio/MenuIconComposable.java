/*
 * Draws an icon with content description "Menu", sized by n_2.p with 40 and tinted from
 * v0_2.b.c(). SettingsFieldsComposable reaches it through
 * SettingsComposableSingletons.getMenuIcon().
 */
package talmelio;

import C1.h_2;

import K0.i_2;

import R0.v0_2;

import S6.p_2;

import androidx.compose.foundation.layout.n_2;

import r0.b_2;

import t0.e_2;

import v0.S_2;

import y0.l_2;

final class MenuIconComposable implements p_2 {
    public static final MenuIconComposable INSTANCE = new MenuIconComposable();

    MenuIconComposable() {
    }

    public final void invoke(l_2 $composer, int $changed) {
        // With bits 0–1 of $changed equal to 2, the body is skipped when $composer.v() is true.
        // Any other value of those bits always draws the icon.
        if (($changed & 3) != 2 || !$composer.v()) {
            if (y0.o_2.H()) {
                y0.o_2.Q(-577357814, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$SettingsKt.lambda-1.<anonymous> (Settings.kt:95)");
            }
            S_2.b(e_2.a(b_2.a.a()), "Menu", n_2.p(i_2.a_5, h_2.o(40)), v0_2.b.c(), $composer, 3504, 0);
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        } else {
            $composer.A();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((l_2) obj, ((Number) obj2).intValue());
        return G6.E_2.a;
    }
}
