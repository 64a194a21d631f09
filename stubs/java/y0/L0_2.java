/* Stand-in: Compose's RecomposeScopeImplKt (androidx.compose.runtime); a is updateChangedFlags. */
package y0;

public final class L0_2 {
    public static int a(int flags) {
        return flags;
    }
}
