/*
 * Singleton two-argument callback that passes the icon from s0.c_2.a(r0.a_2.a), the text "Rotate",
 * a value built from h_2.o(30) and v0_2.b.i() to S_2.b. The call is framed by y0.o_2.Q/P when H()
 * is true.
 */
package talmelio;

import C1.h_2;

import K0.i_2;

import R0.v0_2;

import S6.p_2;

import androidx.compose.foundation.layout.n_2;

import r0.a_2;

import s0.c_2;

import v0.S_2;

import y0.l_2;

final class CameraRotateIcon implements p_2 {
    public static final CameraRotateIcon INSTANCE = new CameraRotateIcon();

    CameraRotateIcon() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        content((l_2) obj, ((Number) obj2).intValue());
        return G6.E_2.a;
    }

    public final void content(l_2 composer, int changed) {
        // changed 2 gives 2 & 3 = 2 and may skip after A(); changed 0 gives 0 and reaches S_2.b.
        if ((changed & 3) == 2 && composer.v()) {
            composer.A();
            return;
        }
        if (y0.o_2.H()) {
            y0.o_2.Q(-1837366651, changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$CameraKt.lambda-2.<anonymous> (Camera.kt:195)");
        }
        S_2.b(c_2.a(a_2.a), "Rotate", n_2.p(i_2.a_5, h_2.o(30)), v0_2.b.i(), composer, 3504, 0);
        if (y0.o_2.H()) {
            y0.o_2.P();
        }
    }
}
