/*
 * whenAny gives a task backed by one completion source. Both input tasks report to it through a
 * single CancellationHandler, run on a direct executor. The handler gets the source, one
 * AtomicBoolean and the token source, and both continuations share them.
 */
package app.tasks;

import app.cancellation.CancellationHandler;

import app.executors.DirectExecutor;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {

    public static final DirectExecutor DIRECT_EXECUTOR = new DirectExecutor(0);

    public static Task whenAny(Task task, Task task1) {
        CancellationTokenSource tokenSource = new CancellationTokenSource();
        TaskCompletionSource completionSource =
                new TaskCompletionSource<>(tokenSource.getToken());
        AtomicBoolean flag = new AtomicBoolean(false);
        CancellationHandler handler =
                new CancellationHandler(completionSource, flag, tokenSource, 2);
        DirectExecutor executor = DIRECT_EXECUTOR;
        // The same handler instance serves both inputs, so whichever task finishes first meets the
        // same flag and completion source.
        task.continueWithTask(executor, handler);
        task1.continueWithTask(executor, handler);
        return completionSource.getTask();
    }
}
