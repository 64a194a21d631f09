package corp.logistics.matrixmobilescan;

import S6.a_2;

import T6.u_2;

import androidx.lifecycle.T;

/**
 * Supplies the owner's view model store. The lookup happens only when invoke runs, not when the
 * provider is built.
 */
public final class StoreProvider extends u_2 implements a_2 {
    final c.j_2 owner;

    public StoreProvider(c.j_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final T invoke() {
        return this.owner.G();
    }
}
