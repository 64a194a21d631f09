/*
 * Stand-in for Compose's PaddingKt (androidx.compose.foundation.layout) with the letter members the decompiled
 * code calls: e/f absolutePadding, j padding(all), l padding(horizontal, vertical), n padding(start, top,
 * end, bottom). Defaulted values are 0. k_2 is this class.
 */
package androidx.compose.foundation.layout;

import androidx.compose.ui.ModifierChain;

public class PaddingKt {
    public static K0.i_2 e(Object modifier, float left, float top, float right, float bottom) {
        return ModifierChain.then(modifier, new ModifierChain.Padding(left, top, right, bottom));
    }

    public static K0.i_2 f(Object modifier, float left, float top, float right, float bottom, int mask, Object marker) {
        return e(modifier, left, top, right, bottom);
    }

    public static K0.i_2 j(Object modifier, float all) {
        return e(modifier, all, all, all, all);
    }

    public static K0.i_2 l(Object modifier, float horizontal, float vertical, int mask, Object marker) {
        return e(modifier, horizontal, vertical, horizontal, vertical);
    }

    public static K0.i_2 n(Object modifier, float start, float top, float end, float bottom, int mask, Object marker) {
        return e(modifier, start, top, end, bottom);
    }
}
