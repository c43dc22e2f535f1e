package app.storage;

import app.callbacks.CallbackWrapper;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BlockingTasks {

 /**
  * Single-threaded executor for task continuations, shut down by a runtime shutdown hook.
  */
 public static final ExecutorService backgroundExecutor;

 static {
  // One thread and an unbounded queue, so continuations run one at a time in submission order.
  // DiscardPolicy only drops tasks once the executor is shut down.
  ExecutorService newExecutor =
   new ThreadPoolExecutor(
    /* corePoolSize= */ 1,
    /* maximumPoolSize= */ 1,
    /* keepAliveTime= */ 0L,
    /* unit= */ TimeUnit.MILLISECONDS,
    /* workQueue= */ new LinkedBlockingQueue<Runnable>(),
    /* threadFactory= */ new NamedThreadFactory(new AtomicLong(1L), 0),
    /* handler= */ new ThreadPoolExecutor.DiscardPolicy());

  // Wrapped so callers cannot cast it back to ThreadPoolExecutor and reconfigure it.
  ExecutorService awaitBackgroundExecutor = Executors.unconfigurableExecutorService(newExecutor);
  // At JVM exit the hook shuts this executor down, waiting up to 2 seconds before shutdownNow.
  Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownTask(awaitBackgroundExecutor, TimeUnit.SECONDS),
   "Crashlytics Shutdown Hook for " + "awaitEvenIfOnMainThread task continuation executor"));
  backgroundExecutor = awaitBackgroundExecutor;
 }

 /**
  * Blocks until the given {@code task} completes or the wait times out (3 seconds on the main
  * thread, 4 seconds otherwise). Returns if the task succeeded; otherwise throws a
  * {@code CancellationException}, an {@code IllegalStateException} wrapping the task's exception,
  * or a {@code TimeoutException}.
  */
 static public void awaitTask(Task task) throws InterruptedException, TimeoutException {
  CountDownLatch latch = new CountDownLatch(1);
  // The continuation runs on backgroundExecutor, so blocking the main thread here cannot stall it.
  task.continueWith(backgroundExecutor, new CallbackWrapper(latch, 26));
  long syncWaitimeOut = Looper.getMainLooper() == Looper.myLooper() ? 3000L : 4000L;
  // The await result is ignored, and the task state decides the outcome. A task that finishes just
  // after the timeout still counts as success.
  latch.await(syncWaitimeOut, TimeUnit.MILLISECONDS);
  if (task.isSuccessful()) {
   task.getResult();
   return;
  }
  if (task.isCanceled()) {
   throw new CancellationException("Task is already canceled");
  }
  if (task.isComplete()) {
   throw new IllegalStateException(task.getException());
  }
  throw new TimeoutException();
 }

}
