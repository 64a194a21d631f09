/*
 * Singleton three-argument callback for an e0.E_2 receiver that passes the text "OK", with nulls
 * and zeros for the other arguments, to Q0_2.b. The call is framed by y0.o_2.Q/P when H() is true.
 */
package talmelio;

import T6.t_2;

import v0.Q0_2;

import y0.l_2;

final class CameraOkButton implements S6.q_2 {
    public static final CameraOkButton INSTANCE = new CameraOkButton();

    CameraOkButton() {
    }

    @Override
    public Object e(Object obj, Object obj2, Object obj3) {
        content((e0.E_2) obj, (l_2) obj2, ((Number) obj3).intValue());
        return G6.E_2.a;
    }

    public final void content(e0.E_2 TextButton, l_2 composer, int changed) {
        // The receiver check runs first, so it also happens on the early-return path.
        t_2.g(TextButton, "$this$TextButton");
        // The mask 17 tests bits 0 and 4: changed 16 gives 16 and may skip via A(), while 17 or 0
        // always reach Q0_2.b.
        if ((changed & 17) == 16 && composer.v()) {
            composer.A();
            return;
        }
        if (y0.o_2.H()) {
            y0.o_2.Q(1110991223, changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$CameraKt.lambda-6.<anonymous> (Camera.kt:262)");
        }
        Q0_2.b("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (y0.o_2.H()) {
            y0.o_2.P();
        }
    }
}
