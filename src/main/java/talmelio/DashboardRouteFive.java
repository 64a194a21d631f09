/*
 * Singleton four-argument callback that checks its b_2 receiver and g_2 argument with t_2.g, then
 * calls OutForDeliveryScreenKt.OutForDeliveryScreen with changed 0. The call is framed by
 * y0.o_2.Q/P when H() is true.
 */
package talmelio;

import H2.g_2;

import S6.r_2;

import T6.t_2;

import Y.b_2;

import y0.l_2;

final class DashboardRouteFive implements r_2 {
    public static final DashboardRouteFive INSTANCE = new DashboardRouteFive();

    DashboardRouteFive() {
    }

    @Override
    public Object h(Object obj, Object obj2, Object obj3, Object obj4) {
        content((b_2) obj, (g_2) obj2, (l_2) obj3, ((Number) obj4).intValue());
        return G6.E_2.a;
    }

    public final void content(b_2 composable, g_2 it, l_2 composer, int changed) {
        t_2.g(composable, "$this$composable");
        t_2.g(it, "it");
        if (y0.o_2.H()) {
            y0.o_2.Q(710858089, changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$DashboardKt.lambda-5.<anonymous> (Dashboard.kt:294)");
        }
        // No test on changed is made here, so the screen is called on every invocation.
        OutForDeliveryScreenKt.OutForDeliveryScreen(composer, 0);
        if (y0.o_2.H()) {
            y0.o_2.P();
        }
    }
}
