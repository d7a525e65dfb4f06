/*
 * Lazy iterator for two sequence types. For a FilteringSequence it skips items whose predicate
 * result differs from sendWhen. For a take-while TransformingSequence it yields items until the
 * first one the predicate rejects, then stops for good. Both modes share one look-ahead slot:
 * hasNext() fetches the next match into nextItem and sets state, and next() hands it out and
 * resets state to -1. Repeated hasNext() calls therefore never consume extra source items.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import m4.a_2;

public final class FilterIterator implements Iterator, a_2 {
    // 0 filters a FilteringSequence, 1 takes items while the predicate holds
    public final int kind;
    /**
     * Holds the looked-ahead item while state is 1; it is set back to null once returned, so the
     * iterator stops referencing it.
     */
    public Object nextItem;
    public final Iterator iterator;
    /**
     * Declared as SequenceSource but cast to FilteringSequence or TransformingSequence by kind, so
     * kind must match the constructor used.
     */
    public final SequenceSource source;
    // -1: not yet looked ahead, 0: no more items, 1: nextItem is ready
    public int state;

    public FilterIterator(FilteringSequence filteringSequence) {
        this.kind = 0;
        this.source = filteringSequence;
        this.iterator = filteringSequence.source.iterator();
        this.state = -1;
    }

    /**
     * Pulls source items until one's predicate result equals sendWhen. With sendWhen false and a
     * predicate over 1, 2, 3 that is true only for 2, successive calls yield 1 and then 3, and
     * reaching the end sets state 0.
     */
    public final void findNextFiltered() {
        int found;
        while (true) {
            Iterator it = this.iterator;
            if (!it.hasNext()) {
                found = 0;
                break;
            }
            Object next = it.next();
            SequenceSource sequenceSource = this.source;
            if (((Boolean) ((FilteringSequence) sequenceSource).predicate.invoke(next)).booleanValue() == ((FilteringSequence) sequenceSource).sendWhen) {
                this.nextItem = next;
                found = 1;
                break;
            }
        }
        this.state = found;
    }

    /**
     * Reads at most one item per call. For source 4, 5, 9 with predicate "under 8", it yields 4
     * and 5, then reads 9, sets state 0 and discards 9. Because state stays 0, later calls never
     * read the source again.
     */
    public final void findNextWhile() {
        Iterator it;
        it = this.iterator;
        if (it.hasNext()) {
            Object next = it.next();
            if (((Boolean) ((TransformingSequence) this.source).function.invoke(next)).booleanValue()) {
                this.state = 1;
                this.nextItem = next;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        boolean hasItem = false;
        switch (this.kind) {
            case 0:
                if (this.state == -1) {
                    findNextFiltered();
                }
                if (this.state == 1) {
                    hasItem = true;
                }
                break;
            default:
                if (this.state == -1) {
                    findNextWhile();
                }
                if (this.state == 1) {
                    hasItem = true;
                }
                break;
        }
        return hasItem;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (this.state == -1) {
                    findNextFiltered();
                }
                // State 0 means the source is exhausted or the take-while stopped, so next()
                // throws rather than returning null.
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object filteredItem = this.nextItem;
                this.nextItem = null;
                this.state = -1;
                return filteredItem;
            default:
                if (this.state == -1) {
                    findNextWhile();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object takenItem = this.nextItem;
                this.nextItem = null;
                this.state = -1;
                return takenItem;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public FilterIterator(TransformingSequence transformingSequence) {
        this.kind = 1;
        this.source = transformingSequence;
        this.iterator = ((SequenceSource) transformingSequence.source).iterator();
        this.state = -1;
    }
}
