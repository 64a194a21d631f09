/*
 * Implements K6.i_2 by keeping a Throwable in v and forwarding all four methods, b0, h, h0 and s0,
 * unchanged to the wrapped w. It therefore behaves like w while also carrying the cause.
 */
package i7;

public final class j_2 implements K6.i_2 {
    public final Throwable v;
    private final K6.i_2 w;

    public j_2(Throwable cause, K6.i_2 context) {
        this.v = cause;
        this.w = context;
    }

    @Override
    public Object b0(Object initial, S6.p_2 operation) {
        return this.w.b0(initial, operation);
    }

    @Override
    public K6.i_2.b_2 h(K6.i_2.c_2 key) {
        return this.w.h(key);
    }

    @Override
    public K6.i_2 h0(K6.i_2 newContext) {
        return this.w.h0(newContext);
    }

    @Override
    public K6.i_2 s0(K6.i_2.c_2 key) {
        return this.w.s0(key);
    }
}
