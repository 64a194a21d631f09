/* Stand-in for Navigation's NavBackStackEntry (androidx.navigation): one visit of a destination. */
package androidx.navigation;

public final class NavBackStackEntry extends H2.g_2 {
    private final NavDestination destination;
    private final int id;

    NavBackStackEntry(NavDestination destination, int id) {
        this.destination = destination;
        this.id = id;
    }

    public NavDestination getDestination() {
        return destination;
    }

    public int getId() {
        return id;
    }
}
