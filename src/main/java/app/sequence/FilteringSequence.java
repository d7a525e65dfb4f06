/*
 * Lazily filters another sequence. Each iterator() call creates a fresh FilterIterator, which
 * reads the wrapped source through its own iterator.
 */
package app.sequence;

import java.util.Iterator;

import app.ui.callbacks.l_2;

public final class FilteringSequence implements SequenceSource {
    public final l_2 predicate;
    // Items are kept when the predicate returns this value
    public final boolean sendWhen;
    public final SequenceSource source;

    public FilteringSequence(TransformingSequence transformingSequence, l_2 predicate) {
        this.source = transformingSequence;
        // Fixed to false, so only items for which the predicate returns false pass through.
        this.sendWhen = false;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilterIterator(this);
    }
}
