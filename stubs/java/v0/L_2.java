/* Stand-in: Material 3's FloatingActionButtonElevation under its letter name. */
package v0;

public final class L_2 {
}
