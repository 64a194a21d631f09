/* Stand-in: kotlin.coroutines.intrinsics.IntrinsicsKt under its letter name; c is COROUTINE_SUSPENDED. */
package L6;

public final class b_2 {
    public static Object c() {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
