/*
 * Stand-in for Compose's SizeKt (androidx.compose.foundation.layout) with the letter members the decompiled
 * code calls: e/f fillMaxSize, g/h fillMaxWidth (a defaulted fraction is 1), i height, p size, t width.
 * n_2 is this class.
 */
package androidx.compose.foundation.layout;

import androidx.compose.ui.ModifierChain;

public class SizeKt {
    public static K0.i_2 e(Object modifier, float fraction) {
        return ModifierChain.then(modifier, new ModifierChain.Fill(fraction, fraction));
    }

    public static K0.i_2 f(Object modifier, float fraction, int mask, Object marker) {
        return e(modifier, (mask & 1) != 0 ? 1 : fraction);
    }

    public static K0.i_2 g(Object modifier, float fraction) {
        return ModifierChain.then(modifier, new ModifierChain.Fill(fraction, 0));
    }

    public static K0.i_2 h(Object modifier, float fraction, int mask, Object marker) {
        return g(modifier, (mask & 1) != 0 ? 1 : fraction);
    }

    public static K0.i_2 i(Object modifier, float height) {
        return ModifierChain.then(modifier, new ModifierChain.Size(Float.NaN, height));
    }

    public static K0.i_2 p(Object modifier, float size) {
        return ModifierChain.then(modifier, new ModifierChain.Size(size, size));
    }

    public static K0.i_2 t(Object modifier, float width) {
        return ModifierChain.then(modifier, new ModifierChain.Size(width, Float.NaN));
    }
}
