/* Stand-in: Compose's CompositionLocalMap (androidx.compose.runtime); the stand-in has no composition locals. */
package y0;

public final class x_2 {
    public static final x_2 a = new x_2();
}
