/* Stand-in: Navigation's NavBackStackEntry under its letter name (androidx.navigation.NavBackStackEntry is this type). */
package H2;

public class g_2 {
}
