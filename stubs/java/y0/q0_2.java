/* Stand-in: Compose's MutableState under its letter name (androidx.compose.runtime.MutableState). */
package y0;

public interface q0_2 extends androidx.compose.runtime.MutableState<Object> {
}
