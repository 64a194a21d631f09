/* Stand-in for Compose's ComposerKt (androidx.compose.runtime): tracing is never on. y0.o_2 is this class. */
package androidx.compose.runtime;

public class ComposerKt {
    /** isTraceInProgress */
    public static boolean H() {
        return false;
    }

    /** traceEventEnd */
    public static void P() {
    }

    public static void traceEventStart(int key, int dirty1, int dirty2, String info) {
    }
}
