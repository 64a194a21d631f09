/*
 * Stand-in: Compose's Composer (androidx.compose.runtime.Composer extends this) under its letter name, with
 * the members the decompiled screens call by their letter names; a is Composer.Companion.
 */
package y0;

public interface l_2 {
    a_2 a = new a_2();

    final class a_2 {
        /** getEmpty */
        public Object a() {
            return androidx.compose.runtime.Composer.Companion.getEmpty();
        }
    }

    /** startRestartGroup */
    l_2 r(int key);

    /** endRestartGroup: the scope that takes the lambda which re-runs the group */
    X0_2 y();

    /** startReplaceGroup */
    void S(int key);

    /** endReplaceGroup */
    void H();

    /** startReusableNode */
    void u();

    /** createNode */
    void Q(S6.a_2 factory);

    /** useNode */
    void F();

    /** endNode */
    void O();

    /** inserting */
    boolean m();

    /** rememberedValue */
    Object f();

    /** updateRememberedValue */
    void I(Object value);

    /** changed (equality) */
    boolean R(Object value);

    /** changedInstance (identity) */
    boolean l(Object value);

    boolean c(boolean value);

    boolean i(int value);

    /** skipping */
    boolean v();

    /** skipToGroupEnd */
    void A();

    /** currentCompositionLocalMap */
    x_2 D();

    /** applier */
    Object w();

    /** apply: hands the current node and the value to the block */
    void o(Object value, S6.p_2 block);
}
