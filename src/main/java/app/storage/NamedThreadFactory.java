/*
 * Creates threads in one of three styles picked by threadType, and nameSource holds what that
 * style needs. Type 0 uses an AtomicLong to number continuation threads. Type 1 checks an F1_2
 * object and builds a daemon database worker. Any other value uses an AtomicInteger to number disk
 * I/O threads; the no-argument constructor sets this style.
 */
package app.storage;

import app.handlers.WorkerExceptionHandler;

import com.google.protobuf.F1_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
 public final int threadType;
 public final Object nameSource;

 public NamedThreadFactory(Object source, int type) {
  this.threadType = type;
  this.nameSource = source;
 }
 @Override
 public final Thread newThread(Runnable runnable) {
  switch (this.threadType) {
   case 0: {
    Runnable wrapperRunnable = new ContinuationRunnable(runnable);
    Thread bkgrdThread = Executors.defaultThreadFactory().newThread(wrapperRunnable);
    // getAndIncrement returns the counter and then bumps it, so with the AtomicLong(1) from
    // BlockingTasks the first thread's name ends in 1 and the next in 2.
    bkgrdThread.setName("awaitEvenIfOnMainThread task continuation executor" + ((AtomicLong) this.nameSource).getAndIncrement());
    return bkgrdThread;
   }
   case 1: {
    // Null check on the source object
    ((F1_2) this.nameSource).getClass();

    ThreadFactory defThreadFactory = Executors.defaultThreadFactory();
    Thread dbWorker = defThreadFactory.newThread(runnable);
    dbWorker.setName("FirebaseDatabaseWorker");
    // As a daemon thread, this worker does not keep the JVM alive at exit.
    dbWorker.setDaemon(true);
    dbWorker.setUncaughtExceptionHandler(new WorkerExceptionHandler(this, 0));
    return dbWorker;
   }
   default: {
    Thread bkgrdThread = new Thread(runnable);
    int counter = ((AtomicInteger) this.nameSource).getAndIncrement();
    String threadName = "arch_disk_io_" + counter;
    bkgrdThread.setName(threadName);
    return bkgrdThread;
   }
  }
 }

 public NamedThreadFactory() {
  this.threadType = 2;
  AtomicInteger atomicInteger = new AtomicInteger(0);
  this.nameSource = atomicInteger;
 }
}
