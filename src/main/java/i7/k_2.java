/*
 * Subclass of j7.A_2 whose O method returns true for a ChildCancelledException and passes any
 * other cause to E.
 */
package i7;

import j7.A_2;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

final class k_2 extends A_2 {
    public k_2(K6.i_2 context, K6.e_2 continuation) {
        super(context, continuation);
    }

    // a cancelled child is not passed on
    @Override
    public boolean O(Throwable cause) {
        return cause instanceof ChildCancelledException ? true : this.E(cause);
    }
}
