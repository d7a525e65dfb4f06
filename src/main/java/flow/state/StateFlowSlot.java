/*
 * A collector slot of a StateFlowImpl whose atomic _state is null while the slot is free. accepts
 * claims a free slot by setting _state to NONE, and getChildren frees it again and returns no
 * continuations to resume.
 */
package flow.state;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.coroutine.ChildNode;

import app.coroutine.ChildResolver;

import app.coroutine.CoroutineDefaults;

import coroutines.CoroutineContinuation;

public final class StateFlowSlot
        extends ChildResolver {
    /**
     * The name string must match the _state field exactly, and that field must stay volatile;
     * otherwise newUpdater throws when the class initialises.
     */
    public static final AtomicReferenceFieldUpdater stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot.class, Object.class, "_state");
    private volatile Object _state;

    @Override
    public final boolean accepts(ChildNode childNode) {
        StateFlowImpl flow = (StateFlowImpl) childNode;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = stateUpdater;
        Object object = atomicReferenceFieldUpdater.get((Object) this);
        boolean bl = object != null;
        if (bl) {
            return false;
        }
        object = StateFlowKt.NONE;
        atomicReferenceFieldUpdater.set((Object) this, object);
        return true;
    }

    @Override
    public final CoroutineContinuation[] getChildren(ChildNode childNode) {
        StateFlowImpl flow = (StateFlowImpl) childNode;
        stateUpdater.set((Object)this, null);
        return CoroutineDefaults.emptyArray;
    }
}
