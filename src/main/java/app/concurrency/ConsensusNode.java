package app.concurrency;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import S2.NamedSentinel;

public abstract class ConsensusNode extends SelectNode {
    private volatile Object _consensus = EmptyValue.EMPTY;
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class, Object.class, "_consensus");

    // The first decision stored wins; every caller completes with that decision.
    @Override
    public final Object resolve(Object obj) {
        Object obj2 = _consensus;
        NamedSentinel empty = EmptyValue.EMPTY;
        if (obj2 == empty) {
            // createValue can run in several threads at once. Only one result is stored and the
            // others are dropped.
            NamedSentinel decision = createValue(obj);
            obj2 = _consensus;
            if (obj2 == empty) {
                do {
                    if (CONSENSUS_UPDATER.compareAndSet(this, empty, decision)) {
                        obj2 = decision;
                        complete(obj, obj2);
                        return obj2;
                    }
                } while (_consensus == empty);
                obj2 = _consensus;
            }
        }
        complete(obj, obj2);
        return obj2;
    }

    public abstract void complete(Object obj, Object obj2);

    public abstract NamedSentinel createValue(Object obj);
}
