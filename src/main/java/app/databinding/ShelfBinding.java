/*
 * Maps a shelf row layout by index, hands its label group, list and title to ShelfBaseBinding and
 * keeps a mask that only records whether a rebind is pending. It can be built from an existing
 * view, and it also offers an inflate factory for item_shelf. executeBindings writes no view and
 * only resets the mask.
 */
package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;
import binding.BindingBase;

/**
 * Binding for a shelf row with no variables, so onFieldChange always returns false and only invalidateAll marks it dirty.
 */
public final class ShelfBinding extends ShelfBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        // Indexes 1 to 4 name the child views, and index 0 is the root ConstraintLayout, which the
        // private constructor reads directly.
        viewIndexes.put(R.id.cl_shelf_label_group, 1);
        viewIndexes.put(R.id.tv_shelf_title, 2);
        viewIndexes.put(R.id.iv_shelf_see_all, 3);
        viewIndexes.put(R.id.rv_shelf_view, 4);
    }

    public ShelfBinding(View view) {
        // The 5 slots cover the root at 0 plus the four indexes in viewIndexes.
        this(view, BindingBase.mapBindings(view, 5, null, viewIndexes));
    }

    private ShelfBinding(View view, Object[] bindings) {
        // bindings[1] is the label group, bindings[4] the list and bindings[2] the title, matching
        // the base constructor's layout, list, text order.
        super(null, view, (ConstraintLayout) bindings[1], (RecyclerView) bindings[4], (TextView) bindings[2]);
        // invalidateAll() below replaces this with 1.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is written, so this pass only resets the mask and hasPendingBindings then
            // returns false.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /** Inflates item_shelf into parent (attached or not) and returns its binding. */
    public static ShelfBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.item_shelf, parent, attachToParent, null);
    }
}
