/*
 * A collector slot of a SharedFlowImpl whose index is negative while the slot is free.
 */
package flow.state;

import kotlinx.coroutines.flow.SharedFlowImpl;

import app.coroutine.ChildNode;

import app.coroutine.ChildResolver;

import app.coroutines.job.Waiter;

import coroutines.CoroutineContinuation;

public final class FlowSlot
extends ChildResolver {
    public long index;
    public Waiter waiter;

    @Override
    public final boolean accepts(ChildNode childNode) {
        SharedFlowImpl flow = (SharedFlowImpl)childNode;
        long l = this.index;
        // Only a negative index can be claimed. Claiming copies flow.v into index and lowers
        // flow.w to that value if it is smaller; for example, v 7 and w 9 leave w at 7.
        boolean bl = l >= 0L;
        if (bl) {
            return false;
        }
        l = flow.v;
        if (l < flow.w) {
            flow.w = l;
        }
        this.index = l;
        return true;
    }

    @Override
    public final CoroutineContinuation[] getChildren(ChildNode childNode) {
        SharedFlowImpl flow = (SharedFlowImpl)childNode;
        long l = this.index;
        // The slot is freed before flow.r runs on the index it held.
        this.index = -1;
        this.waiter = null;
        return flow.r(l);
    }
}
