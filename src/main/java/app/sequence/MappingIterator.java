/*
 * Lazy iterator for a mapping TransformingSequence: each next() reads one source item and returns
 * the parent's function applied to it, with nothing cached.
 */
package app.sequence;

import java.util.Iterator;

import m4.a_2;

public final class MappingIterator implements Iterator, a_2 {
    public final Iterator iterator;
    public final TransformingSequence parent;

    public MappingIterator(TransformingSequence transformingSequence) {
        this.parent = transformingSequence;
        this.iterator = ((SequenceSource) transformingSequence.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * hasNext() only delegates, so next() past the end fails inside the source iterator before the
     * function runs.
     */
    @Override
    public final Object next() {
        return this.parent.function.invoke(this.iterator.next());
    }
}
