/*
 * Cancels a task posted to a Handler once the observed lifecycle reaches ON_DESTROY, so the task
 * cannot run after its owner is destroyed. It must be added as an observer to receive events, and
 * it removes itself in the same step.
 */
package app.intro.ui;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import tasks.PendingTask;

/**
 * On ON_DESTROY it removes the pending handler task and unregisters itself.
 */
public final class HandlerCleanupObserver implements LifecycleEventObserver {
    public final Handler handler;
    public final Runnable task;

    public HandlerCleanupObserver(Handler handler, PendingTask callback) {
        this.handler = handler;
        this.task = callback;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.handler.removeCallbacks(this.task);
            owner.getLifecycle().removeObserver(this);
        }
    }
}
