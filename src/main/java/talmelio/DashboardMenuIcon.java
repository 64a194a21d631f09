/*
 * Singleton two-argument callback that passes t0.h_2.a(b_2.a.a()) and the text "Menu" to S_2.b. It
 * passes null and 0L where the camera icons pass a built value and a v0_2 value. The call is
 * framed by y0.o_2.Q/P when H() is true.
 */
package talmelio;

import S6.p_2;

import r0.b_2;

import t0.h_2;

import v0.S_2;

import y0.l_2;

final class DashboardMenuIcon implements p_2 {
    public static final DashboardMenuIcon INSTANCE = new DashboardMenuIcon();

    DashboardMenuIcon() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        content((l_2) obj, ((Number) obj2).intValue());
        return G6.E_2.a;
    }

    public final void content(l_2 composer, int changed) {
        // changed 2 gives 2 & 3 = 2 and may return early after A(); changed 3 gives 3 and always
        // reaches S_2.b.
        if ((changed & 3) == 2 && composer.v()) {
            composer.A();
            return;
        }
        if (y0.o_2.H()) {
            y0.o_2.Q(-1862095142, changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$DashboardKt.lambda-1.<anonymous> (Dashboard.kt:272)");
        }
        S_2.b(h_2.a(b_2.a.a()), "Menu", null, 0L, composer, 48, 12);
        if (y0.o_2.H()) {
            y0.o_2.P();
        }
    }
}
