package corp.logistics.matrixmobilescan;

import S6.a_2;

import T6.u_2;

/**
 * Supplies creation extras for a view model. A non-null result from the producer wins; otherwise,
 * or when there is no producer, the owner's default extras are used.
 */
public final class ExtrasProvider extends u_2 implements a_2 {
    final a_2 extrasProducer;
    final c.j_2 owner;

    public ExtrasProvider(a_2 extrasProducer, c.j_2 owner) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.owner = owner;
    }

    @Override
    public final C2.a_2 invoke() {
        C2.a_2 it;
        return this.extrasProducer != null && (it = (C2.a_2) this.extrasProducer.invoke()) != null
                ? it
                : this.owner.y();
    }
}
