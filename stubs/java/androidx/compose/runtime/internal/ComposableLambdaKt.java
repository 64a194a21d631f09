/* Stand-in for Compose's ComposableLambdaKt (androidx.compose.runtime.internal); G0.c_2 is this class. */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

import G0.a_2;

public class ComposableLambdaKt {
    public static a_2 composableLambdaInstance(int key, boolean tracked, Object block) {
        return new a_2(key, tracked, block);
    }

    /** The lambda is remembered at its call site; later runs hand it the new block. */
    public static a_2 rememberComposableLambda(int key, boolean tracked, Object block, y0.l_2 composer, int changed) {
        composer.S(key);
        Object lambda = composer.f();
        if (lambda == Composer.Companion.getEmpty()) {
            lambda = new a_2(key, tracked, block);
            composer.I(lambda);
        } else {
            ((a_2) lambda).update(block);
        }
        composer.H();
        return (a_2) lambda;
    }
}
