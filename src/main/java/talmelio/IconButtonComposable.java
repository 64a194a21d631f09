/*
 * Builds a button whose click handler is created once and then reused from the composer, with the
 * change-password label from SettingsComposableSingletons as its content. The handler only returns
 * the unit value, so a tap changes no state.
 */
package talmelio;

import S6.a_2;
import S6.p_2;

import v0.h_2;

import y0.l_2;

final class IconButtonComposable implements p_2 {
    public static final IconButtonComposable INSTANCE = new IconButtonComposable();

    IconButtonComposable() {
    }

    private static final G6.E_2 onChangePasswordClick() {
        return G6.E_2.a;
    }

    public final void invoke(l_2 $composer, int $changed) {
        // Only bits 0–1 equal to 2, together with $composer.v() true, take the skip path to
        // $composer.A().
        if (($changed & 3) != 2 || !$composer.v()) {
            if (y0.o_2.H()) {
                y0.o_2.Q(422747184, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$SettingsKt.lambda-4.<anonymous> (Settings.kt:143)");
            }
            $composer.S(-2136727134);
            // The handler is read back with $composer.f(). Only when that equals l_2.a.a() is a
            // new lambda built and handed to $composer.I; otherwise the earlier instance is
            // reused. The S/H calls with key -2136727134 bracket this lookup.
            Object rememberedClick = $composer.f();
            if (rememberedClick == l_2.a.a()) {
                rememberedClick = (a_2) () -> onChangePasswordClick();
                $composer.I(rememberedClick);
            }
            a_2 onClick = (a_2) rememberedClick;
            $composer.H();
            h_2.b(onClick, null, false, null, null, null, null, null, null, SettingsComposableSingletons.INSTANCE.getChangePasswordText(), $composer, 805306374, 510);
            if (y0.o_2.H()) {
                y0.o_2.P();
                return;
            }
            return;
        }
        $composer.A();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((l_2) obj, ((Number) obj2).intValue());
        return G6.E_2.a;
    }
}
