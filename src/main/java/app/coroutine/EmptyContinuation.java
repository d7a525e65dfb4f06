/*
 * Supplies one shared no-op continuation whose context is always the empty Kotlin coroutine
 * context.
 */
package app.coroutine;

import coroutinecore.CoroutineContext;

import coroutinecore.CoroutineContinuation;

import kotlin.coroutines.EmptyCoroutineContext;

// Continuation that ignores every result it is resumed with
public final class EmptyContinuation implements CoroutineContinuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final EmptyCoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    @Override
    public final CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    @Override
    public final void resumeWith(Object result) {}
}
