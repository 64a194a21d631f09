/*
 * Stand-in for Jetpack Compose's Composer (androidx.compose.runtime, not served here). The members the
 * decompiled screens call are those of y0.l_2, the same interface under its letter name.
 */
package androidx.compose.runtime;

public interface Composer extends y0.l_2 {
    Companion Companion = new Companion();

    final class Companion {
        /** The marker a slot holds before anything is remembered in it. */
        public Object getEmpty() {
            return ComposerImpl.EMPTY;
        }
    }
}
