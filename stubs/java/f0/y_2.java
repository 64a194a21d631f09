/* Stand-in: Compose's LazyListScope under its letter name; a is items$default(count, ..., itemContent). */
package f0;

import java.util.ArrayList;
import java.util.List;

public final class y_2 {
    final List<Object[]> items = new ArrayList<>();

    public static void a(y_2 scope, int count, Object key, Object contentType, S6.r_2 itemContent, int mask, Object marker) {
        scope.items.add(new Object[] {count, itemContent});
    }
}
