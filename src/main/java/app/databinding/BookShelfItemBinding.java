/*
 * Concrete bookshelf-item binding that records pending work as bits in dirtyFlags and passes each
 * step on to the included cover binding. A change to observed field 0 ORs in 1. invalidateAll sets
 * 2 and requests a rebind, and executeBindings clears the flags and then runs the cover binding.
 * hasPendingBindings is true if this object or the cover still has work. Every read and write of
 * dirtyFlags happens under this object's monitor.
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

public final class BookShelfItemBinding extends BookShelfItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(10);
        includes = layouts;
        String[] strArr = new String[1];
        strArr[0] = "item_book_base";
        // The include named item_book_base sits under the view in slot 0 and its binding lands in
        // slot 1, which is why the id table below starts at 2; the 10 slots run from 0 to 9.
        layouts.setIncludes(0, strArr, new int[]{1}, new int[]{R.layout.item_book_base});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_book_shelf_new_icon, 2);
        viewsWithIds.put(R.id.gl_book_shelf_icons, 3);
        viewsWithIds.put(R.id.iv_book_shelf_locked_icon, 4);
        viewsWithIds.put(R.id.iv_book_shelf_free_read_icon, 5);
        viewsWithIds.put(R.id.iv_book_shelf_media_type_icon, 6);
        viewsWithIds.put(R.id.iv_book_shelf_learning_resource_icon, 7);
        viewsWithIds.put(R.id.iv_book_shelf_es_icon, 8);
        viewsWithIds.put(R.id.tv_book_shelf_title, 9);
    }

    public BookShelfItemBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, CoverImageBaseBinding coverImageBaseBinding, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView) {
        super(bindingComponent, view, constraintLayout, coverImageBaseBinding, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, textView);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // Only field 0 is observed; any other id is reported as not handled and leaves the flags
        // unchanged.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // ORing keeps a pending full invalidation (2) intact, so a field change never hides
            // it.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Flags are cleared before the child runs, so a change arriving during the child's pass
        // sets a fresh bit instead of being wiped.
        executeBindingsOn(this.includedItem);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 2 marks everything stale; the included cover is invalidated before
            // requestRebind so the scheduled pass finds both dirty.
            this.dirtyFlags = 2;
        }
        this.includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The cover is asked only after this object's monitor is released, so an item with clean
        // flags still reports work left pending in the cover.
        return this.includedItem.hasPendingBindings();
    }
}
