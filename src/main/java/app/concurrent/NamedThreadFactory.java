/*
 * Creates threads through the default factory, wrapping each runnable in RunnableWrapper and
 * naming every thread with the prefix plus a bracketed counter.
 */
package app.concurrent;

import runnable.RunnableWrapper;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String namePrefix;

    public NamedThreadFactory(final String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        final Thread newThread = defaultFactory.newThread(
                new RunnableWrapper(r, 1));
        // getAndIncrement starts the counter at 0 and keeps it distinct across concurrent calls,
        // so prefix "io" yields io[0], then io[1].
        newThread.setName(
                namePrefix + "[" + threadCount.getAndIncrement() + "]");
        return newThread;
    }
}
