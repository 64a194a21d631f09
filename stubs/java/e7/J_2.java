/* Stand-in: kotlinx.coroutines.CoroutineScope under its letter name; it is that interface. */
package e7;

public interface J_2 extends kotlinx.coroutines.CoroutineScope {
}
