/* Stand-in for Navigation's NavDestination (androidx.navigation): a destination is its route. */
package androidx.navigation;

public final class NavDestination {
    private final String route;

    NavDestination(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }
}
