/*
 * A doubly linked node whose _next and _prev are changed through atomic field updaters, so nodes
 * can be unlinked without a lock. Subclasses report isRemoved. remove skips past removed
 * neighbours in both directions and joins the nearest live ones. A _next holding CLOSED reads as
 * null through getNext, which marks the tail.
 */
package app.concurrency;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import c4.KotlinIntrinsics;

public abstract class LinkedNode {
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER;
    public static final AtomicReferenceFieldUpdater PREV_UPDATER;
    private volatile Object _next;
    private volatile Object _prev;

    static {
        Class<LinkedNode> cls = LinkedNode.class;
        NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(cls, Object.class, "_next");
        PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(cls, Object.class, "_prev");
    }

    public LinkedNode(LinkedNode linkedNode) {
        _prev = linkedNode;
    }

    public final void clearPrev() {
        PREV_UPDATER.lazySet(this, null);
    }

    public final LinkedNode getNext() {
        Object obj = NEXT_UPDATER.get(this);
        if (obj == EmptyValue.CLOSED) {
            return null;
        }
        return (LinkedNode)obj;
    }

    public abstract boolean isRemoved();

    // Links the nearest live neighbours of this node to each other; the tail is never unlinked.
    public final void remove() {
        if (getNext() == null) {
            return;
        }
        outer:
        while (true) {
            LinkedNode prev;
            // Walks back over removed nodes; prev ends up null when no live node precedes this
            // one.
            for (prev = (LinkedNode) PREV_UPDATER.get(this); prev != null && prev.isRemoved(); prev = (LinkedNode) PREV_UPDATER.get(prev)) {
            }
            LinkedNode next = getNext();
            KotlinIntrinsics.checkNotNull(next);
            LinkedNode nextNext;
            // Walks forward over removed nodes but stops at the tail even when it is removed,
            // because the tail has no successor to move to.
            for (; next.isRemoved(); next = nextNext) {
                nextNext = next.getNext();
                if (nextNext == null) {
                    break;
                }
            }
            while (true) {
                Object oldPrev = PREV_UPDATER.get(next);
                // A next whose _prev is already null keeps null, so no back link is created where
                // there was none.
                LinkedNode newPrev = oldPrev == null ? null : prev;
                do {
                    if (PREV_UPDATER.compareAndSet(next, oldPrev, newPrev)) {
                        if (prev != null) {
                            // The forward link is written only after next's back link has been
                            // swung successfully.
                            NEXT_UPDATER.set(prev, next);
                        }
                        // If either neighbour was removed during the swap, the new links may point
                        // at a removed node, so the whole search starts over.
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue outer;
                        }
                        return;
                    }
                } while (PREV_UPDATER.get(next) == oldPrev);
            }
        }
    }
}
