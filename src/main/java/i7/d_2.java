package i7;

/**
 * A flow with a coroutine context, a buffer capacity and an overflow rule. fuse (c) folds new settings
 * into these and asks for a copy (k) only when something changed.
 */
public abstract class d_2 implements n_2 {
    public final K6.i_2 v;
    public final int w;
    public final g7.a_2 x;

    protected d_2(K6.i_2 context, int capacity, g7.a_2 onBufferOverflow) {
        this.v = context;
        this.w = capacity;
        this.x = onBufferOverflow;
    }

    protected abstract d_2 k(K6.i_2 context, int capacity, g7.a_2 onBufferOverflow);

    /** The upstream flow without this operator's channel, or null when there is none. */
    public h7.f_2 l() {
        return null;
    }

    @Override
    public h7.f_2 c(K6.i_2 context, int capacity, g7.a_2 onBufferOverflow) {
        K6.i_2 newContext = context.h0(this.v);
        int newCapacity = onBufferOverflow != g7.a_2.SUSPEND ? capacity
                : this.w == -3 ? capacity : capacity == -3 ? this.w
                : this.w < 0 ? capacity : capacity < 0 ? this.w
                : this.w + capacity >= 0 ? this.w + capacity : Integer.MAX_VALUE;
        g7.a_2 newOverflow = onBufferOverflow == g7.a_2.SUSPEND ? this.x : onBufferOverflow;
        if (newContext.equals(this.v) && newCapacity == this.w && newOverflow == this.x) {
            return this;
        }
        return k(newContext, newCapacity, newOverflow);
    }
}
