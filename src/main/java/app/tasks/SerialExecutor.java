/*
 * enqueue chains each runnable after the current tail task on the wrapped ExecutorService, so each
 * one starts only after the previous enqueued task completes. execute skips that chain.
 */
package app.tasks;

import app.callbacks.CallbackWrapper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService executor;
    public final Object lock = new Object();
    /**
     * Starts as an already completed task, so the first enqueue has nothing to wait for.
     */
    public Task tail = Tasks.forResult(null);

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public final Task enqueue(Runnable r) {
        // The lock makes reading and replacing tail a single step, so two callers cannot chain
        // onto the same tail.
        synchronized (lock) {
            return tail = tail.continueWithTask(executor, new CallbackWrapper(r, 28));
        }
    }

    @Override
    public final void execute(Runnable r) {
        executor.execute(r);
    }
}
