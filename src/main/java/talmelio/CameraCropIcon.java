/*
 * Singleton two-argument callback that passes the icon from t0.f_2.a(b_2.a.a()), the text "Crop",
 * a value built from h_2.o(30) and v0_2.b.i() to S_2.b. The call is framed by y0.o_2.Q/P only when
 * y0.o_2.H() is true.
 */
package talmelio;

import C1.h_2;

import K0.i_2;

import R0.v0_2;

import S6.p_2;

import androidx.compose.foundation.layout.n_2;

import r0.b_2;

import t0.f_2;

import v0.S_2;

import y0.l_2;

final class CameraCropIcon implements p_2 {
    public static final CameraCropIcon INSTANCE = new CameraCropIcon();

    CameraCropIcon() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        content((l_2) obj, ((Number) obj2).intValue());
        return G6.E_2.a;
    }

    public final void content(l_2 composer, int changed) {
        // changed 2 gives 2 & 3 = 2 and may return early after A(); changed 1 gives 1 and always
        // reaches S_2.b.
        if ((changed & 3) == 2 && composer.v()) {
            composer.A();
            return;
        }
        if (y0.o_2.H()) {
            y0.o_2.Q(-1572274355, changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$CameraKt.lambda-4.<anonymous> (Camera.kt:215)");
        }
        S_2.b(f_2.a(b_2.a.a()), "Crop", n_2.p(i_2.a_5, h_2.o(30)), v0_2.b.i(), composer, 3504, 0);
        if (y0.o_2.H()) {
            y0.o_2.P();
        }
    }
}
