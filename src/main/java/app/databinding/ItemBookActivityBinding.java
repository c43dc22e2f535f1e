/*
 * Binds an item_book_activity row that has no bound expressions. The public constructor maps the
 * row's views into an 11-slot array, and the private one clears the root's tag, tags the root and
 * asks for a first rebind. dirtyFlags only records that a rebind is pending: executeBindings just
 * clears it and onFieldChange never reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;

public final class ItemBookActivityBinding extends ExoPlaybackControlBindingBase {
    public static final SparseIntArray viewsWithIds;
    /**
     * 1 after invalidateAll, 0 after executeBindings; written under synchronized (this).
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The listed ids take slots 1 to 10; slot 0 is the root, cast to ConstraintLayout below.
        sparseIntArray.put(R.id.iv_item_book_activity_pdf, 3);
        viewsWithIds.put(R.id.iv_item_book_activity_dot, 1);
        viewsWithIds.put(R.id.tv_item_book_activity_book_title, 2);
        viewsWithIds.put(R.id.tv_item_book_activity_category, 4);
        viewsWithIds.put(R.id.tv_item_book_activity_age_range, 5);
        viewsWithIds.put(R.id.tv_item_book_activity_updated_Date, 6);
        viewsWithIds.put(R.id.gl_item_book_activity, 7);
        viewsWithIds.put(R.id.btn_item_book_activity_view, 8);
        viewsWithIds.put(R.id.btn_item_book_activity_get, 9);
        viewsWithIds.put(R.id.item_book_activity_bottom_divide, 10);
    }

    public ItemBookActivityBinding(View view) {
        // The views are mapped once and handed on to the constructor below.
        this(view, BindingBase.mapBindings(view, 11, null, viewsWithIds));
    }

    private ItemBookActivityBinding(View view, Object[] bindings) {
        super(null, view, (View) bindings[10]);
        // -1 lasts only until invalidateAll below replaces it with 1; either value makes
        // hasPendingBindings true.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Order: the root's tag is cleared, then setRootTag runs, then invalidateAll requests the
        // first rebind.
        setRootTag(view);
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
        // No observed fields, so every change report is declined.
        return false;
    }
}
