/* Stand-in: Navigation's NavHostController under its letter name (androidx.navigation.NavHostController is this type). */
package H2;

public class s_2 extends androidx.navigation.NavController {
}
