/*
 * Executor that hands tasks to an ExecutorService, passing each one straight through in mode 0 or
 * wrapping it in a RunnableWrapper first in mode 1; the constructor used decides the mode.
 */
package app.executor;

import app.timeline.DispatchAdapter;
import task.RunnableWrapper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class WrappedExecutor implements Executor {

    public final int mode;
    public final ExecutorService executor;

    public WrappedExecutor(ExecutorService dispatchAdapter, DispatchAdapter other) {
        mode = 0;
        executor = dispatchAdapter;
    }

    public WrappedExecutor(ExecutorService executorService) {
        this.mode = 1;
        this.executor = executorService;
    }

    @Override
    public void execute(Runnable runnable) {
        // The two constructors set mode only to 0 or 1 and the field is final, so one of these two
        // branches always runs.
        switch (mode) {
            case 1:
                // Mode 1 wraps each task before handing it to the executor.
                executor.execute(new RunnableWrapper(runnable, 2));
                break;
            case 0:
                executor.execute(runnable);
                break;
        }
    }
}
