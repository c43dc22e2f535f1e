/*
 * Routes each submitted Runnable to one of several posting targets, chosen by an executorKind
 * fixed at construction. The Looper constructor wraps the looper in zzh and uses kind 0. The
 * two-argument constructor accepts any target with a caller-chosen kind.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.github.kittinunf.fuel.android.util.AndroidEnvironment;
import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.common.zzh;

import java.util.concurrent.Executor;

import measurement.MeasurementHolder;
import measurement.JobQueue;
import measurement.Measurement;

import handler.HandlerHolder;

public final class DispatchingExecutor implements Executor {

    public final int executorKind;
    public final Object target;

    public DispatchingExecutor(final Looper looper) {
        executorKind = 0;
        target = new zzh(looper);
    }

    /**
     * The kind must match the target's runtime type: 1 zau, 2 AndroidEnvironment, 3
     * MeasurementHolder, anything else HandlerHolder. A mismatch only shows up later, as a
     * ClassCastException inside execute.
     */
    public DispatchingExecutor(Object target, int executorKind) {
        this.executorKind = executorKind;
        this.target = target;
    }

    // executorKind decides how target is interpreted and where the runnable is posted.
    @Override
    public final void execute(Runnable r) {
        switch (executorKind) {
            case 0:
                ((zzh) target).post(r);
                break;
            case 1:
                ((zau) target).post(r);
                break;
            case 2:
                ((AndroidEnvironment) target).a.post(r);
                break;
            case 3:
                final JobQueue jobQueue = ((Measurement) ((MeasurementHolder) target).measurement).jobQueue;
                // The queue is passed to checkInitialized before enqueue is called.
                Measurement.checkInitialized(jobQueue);
                jobQueue.enqueue(r);
                break;
            // Any kind other than 0 through 3, including negative values, posts here.
            default:
                ((Handler) ((HandlerHolder) target).handler).post(r);
                break;
        }
    }
}
