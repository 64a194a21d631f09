/* Stand-in: kotlinx.coroutines.internal.ScopeCoroutine under its letter name: O is childCancelled, E cancelImpl. */
package j7;

public class A_2 {
    protected final K6.i_2 context;
    protected final K6.e_2 continuation;
    private Throwable cancelCause;

    public A_2(K6.i_2 context, K6.e_2 continuation) {
        this.context = context;
        this.continuation = continuation;
    }

    public boolean O(Throwable cause) {
        return E(cause);
    }

    public boolean E(Throwable cause) {
        if (cancelCause == null) cancelCause = cause;
        return true;
    }
}
