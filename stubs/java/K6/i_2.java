/* Stand-in: kotlin.coroutines.CoroutineContext under its letter name: b0 fold, h get, h0 plus, s0 minusKey. */
package K6;

public interface i_2 {
    Object b0(Object initial, S6.p_2 operation);

    b_2 h(c_2 key);

    i_2 h0(i_2 context);

    i_2 s0(c_2 key);

    /** CoroutineContext.Element */
    interface b_2 extends i_2 {
        c_2 getKey();
    }

    /** CoroutineContext.Key */
    interface c_2 {
    }
}
