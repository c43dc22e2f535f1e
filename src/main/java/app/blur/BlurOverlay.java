/*
 * Covers a view group with a blurred, tinted copy of its own contents. captureBlur records the
 * group's measured size in the shared BlurDimensions. It then takes one of two paths. The
 * synchronous path renders the drawing cache, blurs and tints it with
 * AppUtils.createTintedBlurBitmap and installs it through showBlurredBackground. The asynchronous
 * path hands a ViewSnapshot and a BlurCallback to the shared executor. The chainable setters set
 * tint, async mode and fade, and should run before captureBlur, which reads them.
 */
package app.blur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.auth.BlurCallback;
import app.dispatch.DispatchRunnable;
import app.helpers.AppUtils;

public final class BlurOverlay {
    public final Context context;
    public final View overlayView;
    public final BlurDimensions size;
    public boolean blurAsync;
    public boolean fadeIn;
    /**
     * Fade-in length in milliseconds, passed to AlphaAnimation.setDuration only when fadeIn is
     * set.
     */
    public int fadeDuration = 300;

    public BlurOverlay(Context context) {
        this.context = context;
        View overView = new View(context);
        overView.setTag("a");
        this.overlayView = overView;
        BlurDimensions blurDimensions = new BlurDimensions(0);
        // The tint starts as 0, which as an Android colour int is fully transparent, until
        // setColor replaces it.
        blurDimensions.depth = 0;
        this.size = blurDimensions;
    }

    /** The tint drawn over the capture before it is blurred (kept in size.depth). */
    public final BlurOverlay setColor(int color) {
        size.depth = color;
        return this;
    }

    public final BlurOverlay setAsyncProcessing(boolean async) {
        blurAsync = async;
        return this;
    }

    public final BlurOverlay setFadeIn(boolean fade) {
        fadeIn = fade;
        return this;
    }

    public final BlurOverlay setFadeDuration(int durationMillis) {
        fadeDuration = durationMillis;
        return this;
    }

    /**
     * Sets the drawable as the overlay's background and appends the overlay as the group's last
     * child, and fades it from alpha 0 to 1 when fadeIn is set. The overlay is a single View
     * instance, so adding it again while it still has a parent makes addView throw
     * IllegalStateException.
     */
    public final void showBlurredBackground(ViewGroup viewGroup, BitmapDrawable bitmapDrawable) {
        View targetView = this.overlayView;
        targetView.setBackground(bitmapDrawable);
        viewGroup.addView(targetView);
        if (fadeIn) {
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(fadeDuration);
            targetView.startAnimation(animation);
        }
    }

    public final void captureBlur(ViewGroup viewGroup) {
        BlurDimensions size = this.size;
        // Measured sizes are 0 until the group has been through a measure pass, so this call
        // belongs after layout.
        size.width = viewGroup.getMeasuredWidth();
        size.height = viewGroup.getMeasuredHeight();
        if (this.blurAsync) {
            // The snapshot is taken on this thread inside the ViewSnapshot constructor, and only
            // the runnable runs on the executor. It receives this same size object rather than a
            // new one.
            ViewSnapshot.executor.execute(new DispatchRunnable(new ViewSnapshot(viewGroup, size, new BlurCallback(7, this, viewGroup, false)), 4));
        } else {
            Resources res = this.context.getResources();
            viewGroup.setDrawingCacheEnabled(true);
            // Destroying the cache before getDrawingCache forces a fresh render of the current
            // contents instead of reusing an older bitmap.
            viewGroup.destroyDrawingCache();
            viewGroup.setDrawingCacheQuality(524288);
            Bitmap viewBitmap = viewGroup.getDrawingCache();
            Context ctx = viewGroup.getContext();
            Bitmap blurKey = AppUtils.createTintedBlurBitmap(ctx, viewBitmap, size);
            // The capture is recycled once the blurred bitmap exists, so it cannot be drawn
            // afterwards.
            viewBitmap.recycle();
            BitmapDrawable blurDrawable = new BitmapDrawable(res, blurKey);
            this.showBlurredBackground(viewGroup, blurDrawable);
        }
    }
}
