package app.storage;

/**
 * Executor task that runs the wrapped runnable.
 */
public final class ContinuationRunnable extends ExecutorTask {
 public final Runnable delegate;

 /**
  * Runs the given runnable through this executor task type.
  */
 public ContinuationRunnable(Runnable runnable) {
  this.delegate = runnable;
 }

 @Override
 public final void runTask() {
  // Runs on the calling thread; exceptions from the delegate are not caught here.
  this.delegate.run();
 }
}
