/*
 * Stand-in: Compose's ComposableLambda (androidx.compose.runtime.internal) under its letter name. Each call
 * runs the block in its own restart group, with the flags telling whether the lambda changed; a tracked
 * lambda given a new block invalidates the groups it ran in.
 */
package G0;

import androidx.compose.runtime.StateObject;

import kotlin.jvm.functions.Function2;

public final class a_2 implements S6.p_2, S6.q_2, S6.r_2 {
    private final int key;
    private final boolean tracked;
    private Object block;
    private final StateObject runs = new StateObject();

    public a_2(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    public void update(Object block) {
        if (this.block == block) return;
        this.block = block;
        if (tracked) runs.replaced();
    }

    private y0.l_2 start(Object composer) {
        y0.l_2 c = ((y0.l_2) composer).r(key);
        runs.read();
        return c;
    }

    /** Flags of parameter slot n: 2 for the same lambda as last time, 4 for a new one (shifted to the slot). */
    private int bits(y0.l_2 c, int slot) {
        return (c.R(this) ? 2 : 1) << (slot * 3 + 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object composer, Object changed) {
        y0.l_2 c = start(composer);
        int flags = ((Number) changed).intValue();
        Object result = ((Function2<Object, Object, Object>) block).invoke(c, flags | bits(c, 0));
        c.y().a((nc, force) -> invoke(nc, flags | 1));
        return result;
    }

    @Override
    public Object e(Object p1, Object composer, Object changed) {
        y0.l_2 c = start(composer);
        int flags = ((Number) changed).intValue();
        Object result = ((S6.q_2) block).e(p1, c, flags | bits(c, 1));
        c.y().a((nc, force) -> e(p1, nc, flags | 1));
        return result;
    }

    @Override
    public Object h(Object p1, Object p2, Object composer, Object changed) {
        y0.l_2 c = start(composer);
        int flags = ((Number) changed).intValue();
        Object result = ((S6.r_2) block).h(p1, p2, c, flags | bits(c, 2));
        c.y().a((nc, force) -> h(p1, p2, nc, flags | 1));
        return result;
    }
}
