/*
 * Passes each value to b on the wrapped g7.s_2, returning the L6.b_2.c() marker as it is and E_2.a
 * otherwise.
 */
package i7;

import G6.E_2;

public final class u_2 implements h7.g_2 {
    private final g7.s_2 v;

    public u_2(g7.s_2 channel) {
        this.v = channel;
    }

    @Override
    public Object b(Object value, K6.e_2 continuation) {
        Object result = this.v.b(value, continuation);
        return result == L6.b_2.c() ? result : E_2.a;
    }
}
