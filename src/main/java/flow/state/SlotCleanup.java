/*
 * A handle that, when disposed, erases the buffered entry it was stored under in a SharedFlowImpl
 * and then calls flow.f(). All of this work runs while holding the flow's lock.
 */
package flow.state;

import kotlinx.coroutines.flow.SharedFlowImpl;

import app.coroutines.job.JobHandle;

import app.coroutines.job.Waiter;

import kotlin.jvm.internal.Intrinsics;

import coroutines.CoroutineContinuation;

public final class SlotCleanup implements JobHandle {
    public final SharedFlowImpl flow;
    public final long index;
    public final Object value;
    public final CoroutineContinuation continuation;

    public SlotCleanup(SharedFlowImpl sharedFlow, long l, Object object, Waiter waiter) {
        this.flow = sharedFlow;
        this.index = l;
        this.value = object;
        this.continuation = waiter;
    }

    @Override
    public final void dispose() {
        SharedFlowImpl sharedFlow = this.flow;
        synchronized (sharedFlow) {
            // Indices below flow.k() are left untouched.
            if (this.index < sharedFlow.k()) return;
            Object[] objectArray2 = sharedFlow.u;
            Intrinsics.checkNotNull(objectArray2);
            long l = this.index;
            // The index is masked into the buffer; for example, index 13 in a buffer of 8 lands at
            // 13 & 7 = 5. The slot is cleared only if it still holds this very handle, so an entry
            // stored there later survives.
            if (objectArray2[(int)l & objectArray2.length - 1] != this) return;
            StateFlowKt.setSlot(objectArray2, l, StateFlowKt.NO_VALUE);
            sharedFlow.f();
            return;
        }
    }
}
