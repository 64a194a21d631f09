/*
 * Singleton h7.g_2 whose b returns E_2.a at once for any value.
 */
package i7;

import G6.E_2;

// collector that discards every value
public final class p_2 implements h7.g_2 {

    public static final p_2 v = new p_2();

    private p_2() {
    }

    @Override
    public Object b(Object value, K6.e_2 continuation) {
        return E_2.a;
    }
}
