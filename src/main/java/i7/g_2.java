/*
 * Subclass of f_2 that wraps the h7.f_2 held in y. Method k builds a copy around the same y with
 * new settings, l returns y, and s passes a collector straight to y.a.
 */
package i7;

import G6.E_2;

public final class g_2 extends f_2 {

    // fills in the defaults for the arguments whose bits are set in mask
    public g_2(h7.f_2 flow, K6.i_2 context, int capacity, g7.a_2 onBufferOverflow, int mask, T6.k_2 marker) {
        this(flow, (mask & 2) != 0 ? K6.j_2.v : context, (mask & 4) != 0 ? -3 : capacity, (mask & 8) != 0 ? g7.a_2.SUSPEND : onBufferOverflow);
    }

    @Override
    protected d_2 k(K6.i_2 context, int capacity, g7.a_2 onBufferOverflow) {
        return new g_2(this.y, context, capacity, onBufferOverflow);
    }

    @Override
    public h7.f_2 l() {
        return this.y;
    }

    @Override
    protected Object s(h7.g_2 collector, K6.e_2 continuation) {
        Object result = this.y.a(collector, continuation);
        // The L6.b_2.c() marker is passed back unchanged; any other result is replaced by E_2.a.
        return result == L6.b_2.c() ? result : E_2.a;
    }

    public g_2(h7.f_2 flow, K6.i_2 context, int capacity, g7.a_2 onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }
}
