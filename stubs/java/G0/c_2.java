/* Stand-in: Compose's ComposableLambdaKt under its letter name: b is composableLambdaInstance, d rememberComposableLambda. */
package G0;

public class c_2 extends androidx.compose.runtime.internal.ComposableLambdaKt {
    public static a_2 b(int key, boolean tracked, Object block) {
        return composableLambdaInstance(key, tracked, block);
    }

    public static a_2 d(int key, boolean tracked, Object block, y0.l_2 composer, int changed) {
        return rememberComposableLambda(key, tracked, block, composer, changed);
    }
}
