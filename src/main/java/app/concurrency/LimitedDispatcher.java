/*
 * Runs tasks on a delegate dispatcher while keeping at most parallelism workers active at once.
 * Tasks go into taskQueue. F takes a worker slot under lock when one is free and hands a
 * DispatchedTask to the delegate, and takeNextTask feeds queued tasks to workers and gives the
 * slot back when the queue drains. Timed resumes go to the delegate when it implements TimedDelay,
 * and to NoOpDelay otherwise.
 */
package app.concurrency;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.coroutines.job.NoOpDelay;
import app.coroutines.job.Resumer;
import app.coroutines.job.TimedDelay;

import app.ui.listeners.DispatchedTask;

import B4.ExecutorDispatcher;

import f4.CoroutineContext;

public final class LimitedDispatcher extends kotlinx.coroutines.b_2 implements TimedDelay {

   public static final AtomicIntegerFieldUpdater RUNNING_WORKERS_UPDATER;
   public final kotlinx.coroutines.b_2 delegate;
   public final TimedDelay delegateScheduler;
   public final Object lock;
   public final int parallelism;
   /**
    * Number of workers holding a slot; it changes only through RUNNING_WORKERS_UPDATER, and the
    * slot check and increment happen under lock.
    */
   private volatile int runningWorkers;
   public final TaskQueue taskQueue;

   static {
      RUNNING_WORKERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers");
   }

   public LimitedDispatcher(ExecutorDispatcher delegate, int parallelism) {
      TimedDelay delayDelegate;
      this.delegate = delegate;
      this.parallelism = parallelism;
      if ((Object) delegate instanceof TimedDelay) {
         delayDelegate = (TimedDelay) (Object) delegate;
      } else {
         delayDelegate = null;
      }
      // A delegate that does not implement TimedDelay falls back to NoOpDelay, so scheduleResume
      // always has a target.
      this.delegateScheduler = delayDelegate == null ? NoOpDelay.INSTANCE : delayDelegate;
      this.taskQueue = new TaskQueue();
      this.lock = new Object();
   }

   // Queues the task and starts one more worker on the delegate while fewer than parallelism are running.
   @Override
   public final void F(CoroutineContext context, Runnable runnable) {
      this.taskQueue.add(runnable);
      // Unlocked fast path: the task is already queued, so a worker that is running will pick it
      // up.
      if (RUNNING_WORKERS_UPDATER.get(this) >= parallelism) {
         return;
      }
      synchronized(this.lock) {
         // Checked again under lock so two callers cannot both take the last slot; with
         // parallelism 2 and one worker running, exactly one of them raises the count to 2.
         if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism) {
            return;
         }
         RUNNING_WORKERS_UPDATER.incrementAndGet(this);
      }
      // The first task may belong to another caller; if the queue is already empty, takeNextTask
      // has already given the slot back.
      Runnable task = this.takeNextTask();
      if (task != null) {
         DispatchedTask worker = new DispatchedTask(14, this, task);
         this.delegate.F(this, worker);
      }
   }

   // Returns the next queued task, or releases this worker's slot and returns null when the queue is empty.
   public final Runnable takeNextTask() {
      Object runnable;
      while (true) {
         runnable = this.taskQueue.poll();
         if (runnable != null) {
            break;
         }

         synchronized (this.lock) {
            // The slot is released before the size check under lock; if a task arrived in between,
            // the slot is taken back and polling resumes, so a task queued while F saw every slot
            // busy still gets a worker.
            runnable = RUNNING_WORKERS_UPDATER;
            ((AtomicIntegerFieldUpdater) runnable).decrementAndGet(this);
            if (this.taskQueue.size() == 0) {
               return null;
            }

            ((AtomicIntegerFieldUpdater) runnable).incrementAndGet(this);
         }
      }
      return (Runnable) runnable;
   }

   @Override
   public final void scheduleResume(long timeMillis, Resumer resumer) {
      this.delegateScheduler.scheduleResume(timeMillis, resumer);
   }
}
