/*
 * Pairs a coroutine context with a Throwable; each context operation forwards to delegate
 * unchanged, so cause travels alongside it but no method here reads it.
 */
package app.coroutine;

import coroutinecore.ContextElement;
import coroutinecore.ContextKey;
import coroutinecore.CoroutineContext;

import app.ui.callbacks.Callback2;

// Holds the exception
public final class ExceptionContext implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable cause;

    public ExceptionContext(CoroutineContext delegate, Throwable cause) {
        this.cause = cause;
        this.delegate = delegate;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // plus, minusKey and fold return the delegate's own results, so the cause is not carried
        // into any derived context.
        return this.delegate.plus(context);
    }

    @Override
    public final Object fold(Object initial, Callback2 operation) {
        return this.delegate.fold(initial, operation);
    }
}
