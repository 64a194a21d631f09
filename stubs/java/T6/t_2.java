/* Stand-in: kotlin.jvm.internal.Intrinsics under its letter name; each member hands on to Intrinsics. */
package T6;

import kotlin.jvm.internal.Intrinsics;

public final class t_2 {
    /** checkNotNullParameter */
    public static void g(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** areEqual */
    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
