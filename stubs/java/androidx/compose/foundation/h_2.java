/* Stand-in: Compose's ScrollKt under its letter name: a is rememberScrollState, d verticalScroll$default. */
package androidx.compose.foundation;

public final class h_2 {
    public static j_2 a(int initial, y0.l_2 composer, int changed, int mask) {
        return (j_2) ((androidx.compose.runtime.ComposerImpl) composer).remember(j_2::new);
    }

    public static K0.i_2 d(Object modifier, j_2 state, boolean enabled, Object fling, boolean reverse, int mask, Object marker) {
        return K0.h_2.e(null, modifier);
    }
}
