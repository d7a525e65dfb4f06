/*
 * Holds a fixed CoroutineContext, exposes it through ScopeContract and names it in toString.
 */
package app.concurrency;

import f4.CoroutineContext;

import app.coroutines.job.ScopeContract;

public final class ScopeWrapper implements ScopeContract {
    public final CoroutineContext coroutineContext;

    public ScopeWrapper(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        // Prints as CoroutineScope(coroutineContext=...), using the context's own toString.
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
