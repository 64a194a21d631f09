/* Stand-in: Compose's ComposerKt under its letter name (androidx.compose.runtime.ComposerKt); Q is traceEventStart. */
package y0;

public class o_2 extends androidx.compose.runtime.ComposerKt {
    public static void Q(int key, int dirty1, int dirty2, String info) {
        traceEventStart(key, dirty1, dirty2, info);
    }
}
