/* Stand-in: Compose's RowScope under its letter name. */
package e0;

public interface E_2 extends androidx.compose.foundation.layout.RowScope {
}
