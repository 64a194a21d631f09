/* Stand-in: Material 3's DrawerState under its letter name (androidx.compose.material3.DrawerState is this type). */
package v0;

public class B_2 {
}
