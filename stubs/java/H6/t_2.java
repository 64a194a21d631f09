/* Stand-in: kotlin.collections.CollectionsKt under its letter name; n is listOf. */
package H6;

import java.util.List;

public final class t_2 {
    @SafeVarargs
    public static <T> List<T> n(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
