/* Stand-in: kotlin.coroutines.EmptyCoroutineContext under its letter name; v is the instance. */
package K6;

public final class j_2 implements i_2 {
    public static final i_2 v = new j_2();

    private j_2() {
    }

    @Override
    public Object b0(Object initial, S6.p_2 operation) {
        return initial;
    }

    @Override
    public b_2 h(c_2 key) {
        return null;
    }

    @Override
    public i_2 h0(i_2 context) {
        return context;
    }

    @Override
    public i_2 s0(c_2 key) {
        return this;
    }
}
