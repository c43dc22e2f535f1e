/*
 * Stand-in for Firebase Storage (not served here): copies the file from the stand-in's folder to the
 * destination on a background thread, reporting progress, then success or failure on the main thread.
 */
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {
    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progress = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public class TaskSnapshot {
        private final long transferred;
        private final long total;

        TaskSnapshot(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        public long getBytesTransferred() { return transferred; }

        public long getTotalByteCount() { return total; }
    }

    FileDownloadTask(StorageReference ref, File destination) {
        new Thread(() -> {
            try (InputStream in = ref.open()) {
                byte[] data = in.readAllBytes();
                File parent = destination.getParentFile();
                if (parent != null) parent.mkdirs();
                try (OutputStream out = new FileOutputStream(destination)) {
                    for (int off = 0; off < data.length; off += 8192) {
                        int n = Math.min(8192, data.length - off);
                        out.write(data, off, n);
                        TaskSnapshot s = new TaskSnapshot(off + n, data.length);
                        main.post(() -> { for (OnProgressListener<? super TaskSnapshot> l : progress) l.onProgress(s); });
                    }
                }
                TaskSnapshot done = new TaskSnapshot(data.length, data.length);
                main.post(() -> source.setResult(done));
            } catch (Exception e) {
                // A failure while writing reaches listeners as the raw exception, not wrapped in a
                // StorageException as Firebase Storage reports task failures.
                main.post(() -> source.setException(e));
            }
        }, "stub-storage-download").start();
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progress.add(listener);
        return this;
    }

    @Override public boolean isComplete() { return source.getTask().isComplete(); }
    @Override public boolean isSuccessful() { return source.getTask().isSuccessful(); }
    /**
     * Always false, since this stub offers no cancel or pause, unlike Firebase Storage's download
     * task.
     */
    @Override public boolean isCanceled() { return false; }
    @Override public TaskSnapshot getResult() { return source.getTask().getResult(); }
    @Override public <X extends Throwable> TaskSnapshot getResult(Class<X> c) throws X { return source.getTask().getResult(c); }
    @Override public Exception getException() { return source.getTask().getException(); }

    @Override public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) { source.getTask().addOnSuccessListener(l); return this; }
    @Override public FileDownloadTask addOnSuccessListener(Executor e, OnSuccessListener<? super TaskSnapshot> l) { source.getTask().addOnSuccessListener(e, l); return this; }
    @Override public FileDownloadTask addOnSuccessListener(Activity a, OnSuccessListener<? super TaskSnapshot> l) { source.getTask().addOnSuccessListener(a, l); return this; }
    @Override public FileDownloadTask addOnFailureListener(OnFailureListener l) { source.getTask().addOnFailureListener(l); return this; }
    @Override public FileDownloadTask addOnFailureListener(Executor e, OnFailureListener l) { source.getTask().addOnFailureListener(e, l); return this; }
    @Override public FileDownloadTask addOnFailureListener(Activity a, OnFailureListener l) { source.getTask().addOnFailureListener(a, l); return this; }
    @Override public Task<TaskSnapshot> addOnCompleteListener(com.google.android.gms.tasks.OnCompleteListener<TaskSnapshot> l) { source.getTask().addOnCompleteListener(l); return this; }
}
