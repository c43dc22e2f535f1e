/*
 * Stops an executor in two stages. shutdown lets queued work finish, and shutdownNow is called if
 * termination takes longer than two of the stored time units or if the wait is interrupted.
 */
package app.storage;

import android.util.Log;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ExecutorShutdownTask extends ExecutorTask {
 public final ExecutorService executor;
 public final TimeUnit timeUnit;

 public ExecutorShutdownTask(ExecutorService service, TimeUnit sec) {
  this.executor = service;
  this.timeUnit = sec;
 }

 @Override
 public final void runTask() {
  ExecutorService executorService = this.executor;
  try {
   Log.isLoggable("FirebaseCrashlytics", 3);
   executorService.shutdown();
   // With TimeUnit.SECONDS, as BlockingTasks passes it, the limit is two seconds.
   if(!executorService.awaitTermination(2L, this.timeUnit)) {
    Log.isLoggable("FirebaseCrashlytics", 3);
    executorService.shutdownNow();
   }
  } catch(InterruptedException interruptedException) {
   Locale locale = Locale.US;
   Log.isLoggable("FirebaseCrashlytics", 3);
   executorService.shutdownNow();
  }
 }
}
