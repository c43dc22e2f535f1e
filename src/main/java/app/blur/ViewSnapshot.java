/*
 * Grabs a view group's drawing cache on the constructing thread and bundles it with the shared
 * size and a callback for later work on the static cached thread pool. Only a weak reference to
 * the context is kept, so a snapshot does not keep the context alive.
 */
package app.blur;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.auth.BlurCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ViewSnapshot {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final BlurCallback callback;
    public final Bitmap bitmap;
    public final BlurDimensions size;
    public final WeakReference contextRef;

    public ViewSnapshot(ViewGroup vg, BlurDimensions dimensions, BlurCallback callback) {
        this.size = dimensions;
        this.callback = callback;
        this.contextRef = new WeakReference(vg.getContext());
        vg.setDrawingCacheEnabled(true);
        vg.destroyDrawingCache();
        //noinspection deprecation
        vg.setDrawingCacheQuality(524288);
        //noinspection deprecation
        this.bitmap = vg.getDrawingCache();
    }
}
