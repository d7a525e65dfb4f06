/*
 * Base for a completion node that a JobImpl holds either as its sole state or inside the NodeList
 * of an incomplete state; subclasses supply onCompletion. dispose detaches the node from whichever
 * holder has it, using compare-and-set loops so that concurrent changes are retried rather than
 * overwritten. job is lateinit and must be assigned before dispose or toString is called.
 */
package app.coroutines.job

import app.concurrency.RemovedNode
import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class JobChildNode : LockFreeLinkedListNode(), JobHandle, IncompleteState, (Throwable?) -> Unit {
    lateinit var job: JobImpl
    open val parent: Job get() = job
    /**
     * A job whose whole state is this single node appears active and incomplete, with no list.
     */
    final override val isActive: Boolean get() = true
    final override val list: NodeList? get() = null

    final override fun dispose() {
        val owner = job
        while (true) {
            val state = owner.state
            // If the state is a holder with a list, the node is unlinked from that list; if the
            // state is a JobChildNode, it is handled below.
            if (state !is JobChildNode) {
                if (state is IncompleteState && state.list != null) {
                    // unlink this node from the job's node list
                    while (true) {
                        val successor = next
                        // A removed marker as next means this node is already deleted, so there is
                        // nothing left to do.
                        if (successor is RemovedNode) {
                            successor.node
                            return
                        }
                        // A node that points to itself is not linked into any list.
                        if (successor === this) {
                            return
                        }
                        val successorNode = successor as LockFreeLinkedListNode
                        val removedRef = LockFreeLinkedListNode.q
                        // The marker is cached on the successor, so racing removers reuse one
                        // instance.
                        var removed = removedRef.get(successorNode) as RemovedNode?
                        if (removed == null) {
                            removed = RemovedNode(successorNode)
                            removedRef.lazySet(successorNode, removed)
                        }
                        do {
                            val nextRef = LockFreeLinkedListNode.o
                            // Swapping next for the marker that wraps that same successor marks
                            // this node deleted; the swap is retried only while next is unchanged,
                            // and otherwise the loop rereads next.
                            if (nextRef.compareAndSet(this, successor, removed)) {
                                successorNode.f()
                                return
                            }
                        } while (nextRef.get(this) === successor)
                    }
                }
                return
            }
            // When a different node is the state, this node is not attached, so dispose does
            // nothing.
            if (state !== this) {
                return
            }
            // this node alone is the job's state; reset it to the empty state
            val emptyState = EMPTY_STATE
            do {
                val stateRef = JobImpl.stateUpdater
                if (stateRef.compareAndSet(owner, state, emptyState)) {
                    return
                }
            } while (stateRef.get(owner) === state)
        }
    }

    /**
     * Reading job here throws if it was never set.
     */
    final override fun toString(): String =
        "${javaClass.simpleName}@${hexAddress(this)}[job@${hexAddress(job)}]"

    abstract fun onCompletion(cause: Throwable?)
}
