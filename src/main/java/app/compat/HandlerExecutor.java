/*
 * Adapts three kinds of target to the Executor interface, picking the dispatch route from the mode
 * stored with the target. The one-argument constructor always uses mode 0, so the target must be a
 * Handler. Mode 1 needs a HandlerHolder and any other mode an Executor, or execute fails with a
 * ClassCastException.
 */
package app.compat;

import android.os.Handler;

import app.concurrent.RunnableWrapper;
import app.os.HandlerHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Object target;

    public HandlerExecutor(Handler handler) {
        this.mode = 0;
        this.target = handler;
    }


    public HandlerExecutor(Object obj, int type) {
        this.mode = type;
        this.target = obj;
    }

    @Override
    public final void execute(Runnable runnable) {
        // 0: post to a handler, 1: post to a holder's handler, otherwise wrap and delegate
        switch (mode) {
            case 0:
                Handler handler = (Handler) target;
                // Forces a NullPointerException for a null runnable before anything is posted.
                runnable.getClass();
                if (handler.post(runnable)) {
                    return;
                }

                // Handler.post returns false when its looper is exiting, and that is reported as a
                // rejection instead of dropping the task silently.
                throw new RejectedExecutionException(handler + " is shutting down");
            case 1:
                ((Handler) ((HandlerHolder) target).handler).post(runnable);
                return;
            default:
                // The task runs inside a RunnableWrapper built with 18 and goes to the wrapped
                // Executor, which decides where it runs.
                RunnableWrapper runnable$wrapper = new RunnableWrapper(runnable, 18);
                ((Executor) target).execute(runnable$wrapper);
                return;
        }
    }
}
