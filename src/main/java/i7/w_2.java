/*
 * Holds an integer on top of h7.A_2, configured with 1, Integer.MAX_VALUE and DROP_OLDEST, and
 * seeds it with the initial value.
 */
package i7;

import h7.A_2;
import h7.J_2;

final class w_2 extends A_2 implements J_2 {
    public w_2(int initial) {
        super(1, Integer.MAX_VALUE, g7.a_2.DROP_OLDEST);
        g(initial);
    }

    @Override
    public Integer getValue() {
        synchronized(this) {
            return ((Number) this.N()).intValue();
        }
    }

    public final boolean b0(int delta) {
        synchronized(this) {
            // Reading N and calling g under one lock stops two concurrent calls from both adding
            // to the same old value. The method returns whatever g reports.
            return g(((Number) this.N()).intValue() + delta);
        }
    }
}
