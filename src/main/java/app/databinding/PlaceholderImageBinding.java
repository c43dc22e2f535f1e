/*
 * Concrete cover image binding with no bound expressions. The public constructor maps the layout's
 * views into a 5-slot array. The private one hands slots 2, 4, 1 and 3 to the base as cover,
 * remove button, placeholder text and overlay, clears the root's tag, tags the root and requests a
 * first rebind. The dirtyFlags mask only marks a pending rebind, and onFieldChange never reports a
 * change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;

public final class PlaceholderImageBinding extends CoverImageBaseBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * -1 in the constructor, 1 after invalidateAll, 0 after executeBindings.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // These slot numbers fix the indexes the private constructor reads; changing one means
        // changing the matching bindings[...] index.
        sparseIntArray.put(R.id.iv_cover_image, 2);
        viewsWithIds.put(R.id.tv_placeholder_image_text, 1);
        viewsWithIds.put(R.id.tv_wip_overlay, 3);
        viewsWithIds.put(R.id.iv_remove_button, 4);
    }

    public PlaceholderImageBinding(View view) {
        // The views are mapped once and handed on to the constructor below.
        this(view, BindingBase.mapBindings(view, 5, null, viewsWithIds));
    }

    private PlaceholderImageBinding(View view, Object[] bindings) {
        super(null, view, (ImageView) bindings[2], (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Replaces the -1 set above with 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }
}
