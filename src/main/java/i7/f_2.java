package i7;

/**
 * A channel flow over an upstream flow y. Collecting runs s, which hands the upstream's values to the
 * collector.
 */
public abstract class f_2 extends d_2 {
    public final h7.f_2 y;

    protected f_2(h7.f_2 flow, K6.i_2 context, int capacity, g7.a_2 onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.y = flow;
    }

    protected abstract Object s(h7.g_2 collector, K6.e_2 continuation);

    @Override
    public Object a(h7.g_2 collector, K6.e_2 continuation) {
        return s(collector, continuation);
    }
}
