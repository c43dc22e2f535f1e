/*
 * Concrete carousel item binding that keeps a dirtyFlags mask and forwards rebinding to the nested
 * cover-image binding. invalidateAll sets the mask to 2 and also invalidates the nested binding,
 * and onFieldChange ORs in 1 when field 0 reports a change. executeBindings clears the mask and
 * then runs the nested binding, and hasPendingBindings is true while either this mask or the
 * nested binding has work. The static tables tell the view mapper which layout is included and
 * which view ids take which slots.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class BookCarouselBinding extends BookCarouselBaseBinding {
    /**
     * Index 0 includes item_book_base into slot 1 of a 9-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps each listed view id to its slot, 2 to 8, in that same array; slot 1 belongs to the
     * include.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Pending work: 1 from a nested change, 2 from invalidateAll, 0 when nothing is pending;
     * written only under synchronized (this).
     */
    public long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"item_book_base"}, new int[]{1}, new int[]{R.layout.item_book_base});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_book_carousel_new_icon, 2);
        viewsWithIds.put(R.id.iv_book_carousel_locked_icon, 3);
        viewsWithIds.put(R.id.iv_book_carousel_free_read_icon, 4);
        viewsWithIds.put(R.id.iv_book_carousel_media_type_icon, 5);
        viewsWithIds.put(R.id.iv_book_carousel_learning_resource_icon, 6);
        viewsWithIds.put(R.id.iv_book_carousel_es_icon, 7);
        viewsWithIds.put(R.id.tv_book_carousel_title, 8);
    }

    public BookCarouselBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, CoverImageBaseBinding coverImageBaseBinding, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView) {
        super(bindingComponent, view, constraintLayout, coverImageBaseBinding, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, textView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the nested binding runs, so a change reported during
            // that run sets a fresh bit for the next pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.placeholderBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this mask is 0, and read outside the lock; the nested binding answers
        // from its own state.
        return this.placeholderBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so an earlier 1 is folded into the full rebind; the nested
            // binding is invalidated too so both sides rebind.
            this.dirtyFlags = 2L;
        }
        this.placeholderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // The cast runs before the id check, so obj must be a CoverImageBaseBinding for any id.
        CoverImageBaseBinding coverImageBaseBinding = (CoverImageBaseBinding) obj;
        // Only field id 0 is tracked; any other id is reported as unhandled with false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }
}
