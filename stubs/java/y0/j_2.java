/* Stand-in: Compose's ComposablesKt (androidx.compose.runtime): a is currentCompositeKeyHash, c invalidApplier. */
package y0;

public final class j_2 {
    public static int a(l_2 composer, int changed) {
        return 0;
    }

    public static void c() {
        throw new IllegalStateException("Invalid applier");
    }
}
