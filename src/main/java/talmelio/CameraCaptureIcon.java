/*
 * Singleton two-argument callback that draws one icon built from t0.b_2.a(b_2.a.a()). It passes
 * the text "Capture", a value built from h_2.o(40) and v0_2.b.a() to S_2.b. The draw is framed by
 * y0.o_2.Q and y0.o_2.P only when y0.o_2.H() is true.
 */
package talmelio;

import C1.h_2;

import K0.i_2;

import R0.v0_2;

import S6.p_2;

import X0.d_2;

import androidx.compose.foundation.layout.n_2;

import r0.b_2;

import v0.S_2;

import y0.l_2;

final class CameraCaptureIcon implements p_2 {
    public static final CameraCaptureIcon INSTANCE = new CameraCaptureIcon();

    CameraCaptureIcon() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        content((l_2) obj, ((Number) obj2).intValue());
        return G6.E_2.a;
    }

    public final void content(l_2 composer, int changed) {
        // For example, changed 2 gives 2 & 3 = 2 and may return after A(), while changed 0 gives 0
        // and always reaches S_2.b.
        if ((changed & 3) == 2 && composer.v()) {
            composer.A();
            return;
        }
        if (y0.o_2.H()) {
            y0.o_2.Q(124458086, changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$CameraKt.lambda-1.<anonymous> (Camera.kt:161)");
        }
        d_2 icon = t0.b_2.a(b_2.a.a());
        long tint = v0_2.b.a();
        S_2.b(icon, "Capture", n_2.p(i_2.a_5, h_2.o(40)), tint, composer, 3504, 0);
        if (y0.o_2.H()) {
            y0.o_2.P();
        }
    }
}
