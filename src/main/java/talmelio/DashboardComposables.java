/*
 * Holds six callbacks, each built once at class load by G0.c_2.b from a number key, false and one
 * singleton. The menu icon is a two-argument p_2. The other five are four-argument r_2 bodies
 * showing the check-out, quarantine, dock check, out-for-delivery and update screens.
 */
package talmelio;

import G0.c_2;

import S6.p_2;
import S6.r_2;

public final class DashboardComposables {
    public static final DashboardComposables INSTANCE = new DashboardComposables();

    /**
     * Each key equals the one its singleton passes to y0.o_2.Q, for example -1862095142 for
     * DashboardMenuIcon and -928319834 for DashboardCheckOutRoute.
     */
    private static p_2 lambda1 = c_2.b(-1862095142, false, DashboardMenuIcon.INSTANCE);

    private static r_2 lambda2 = c_2.b(-928319834, false, DashboardCheckOutRoute.INSTANCE);

    private static r_2 lambda3 = c_2.b(-381927193, false, DashboardRouteThree.INSTANCE);

    private static r_2 lambda4 = c_2.b(164465448, false, DashboardRouteFour.INSTANCE);

    private static r_2 lambda5 = c_2.b(710858089, false, DashboardRouteFive.INSTANCE);

    private static r_2 lambda6 = c_2.b(1803643371, false, DashboardRouteSix.INSTANCE);

    /**
     * Getters return the stored object, so every call gives back the same instance.
     */
    public final p_2 getLambda1() {
        return lambda1;
    }

    public final r_2 getLambda2() {
        return lambda2;
    }

    public final r_2 getLambda3() {
        return lambda3;
    }

    public final r_2 getLambda4() {
        return lambda4;
    }

    public final r_2 getLambda5() {
        return lambda5;
    }

    public final r_2 getLambda6() {
        return lambda6;
    }
}
