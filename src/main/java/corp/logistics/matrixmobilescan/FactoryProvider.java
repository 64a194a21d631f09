package corp.logistics.matrixmobilescan;

import S6.a_2;

import T6.u_2;

import androidx.lifecycle.S_2;

/**
 * Supplies the owner's view model factory. The lookup happens only when invoke runs, not when the
 * provider is built.
 */
public final class FactoryProvider extends u_2 implements a_2 {
    final c.j_2 owner;

    public FactoryProvider(c.j_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final S_2.c_2 invoke() {
        return this.owner.x();
    }
}
