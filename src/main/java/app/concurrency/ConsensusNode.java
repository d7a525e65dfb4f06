/*
 * Decides one value per node with a single compare-and-set on _consensus, so that concurrent
 * resolve calls all agree on it. Subclasses supply createValue, which prepares a candidate, and
 * complete, which each caller then runs with whichever decision was stored.
 */
package app.concurrency;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import S2.NamedSentinel;

public abstract class ConsensusNode extends SelectNode {
    /**
     * Starts as EMPTY, and nothing in this class ever sets it back once it has been replaced.
     */
    private volatile Object _consensus = EmptyValue.EMPTY;
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class, Object.class, "_consensus");

    // The first decision stored wins; every caller completes with that decision.
    @Override
    public final Object resolve(Object affected) {
        Object decision = _consensus;
        NamedSentinel empty = EmptyValue.EMPTY;
        if (decision == empty) {
            // createValue may run in several threads at once; only one prepared value gets stored,
            // and the rest are dropped.
            NamedSentinel prepared = createValue(affected);
            // Read again after preparing, because another thread may have decided while
            // createValue was running.
            decision = _consensus;
            if (decision == empty) {
                do {
                    if (CONSENSUS_UPDATER.compareAndSet(this, empty, prepared)) {
                        decision = prepared;
                        complete(affected, decision);
                        return decision;
                    }
                } while (_consensus == empty);
                // The loop exits only after another thread stored first, so its value becomes this
                // caller's decision too.
                decision = _consensus;
            }
        }
        complete(affected, decision);
        return decision;
    }

    public abstract void complete(Object affected, Object decision);

    public abstract NamedSentinel createValue(Object affected);
}
