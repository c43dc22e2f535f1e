/*
 * Binds a collection item from an inflated view: mapBindings fills a six-slot array by view id.
 * The constructor hands the cover image, remove button, placeholder and title from that array to
 * CollectionItemBindingBase, clears the slot-0 layout's tag, sets the root tag and marks itself
 * dirty. Its single dirty flag follows the same cycle as the other bindings here: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;

public final class CollectionItemBinding extends CollectionItemBindingBase {

    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Values are slot numbers in the array from mapBindings; no id here takes slot 0, which
        // holds the ConstraintLayout the constructor casts.
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.cl_collection_parent, 1);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_collection_placeholder, 2);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_collection_cover, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_collection_remove_button, 4);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_collection_title, 5);
    }

    /**
     * Starts with all bits set and is lowered to 1 by the constructor's invalidateAll; it stays
     * nonzero until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public CollectionItemBinding(View view) {
        // Six slots, 0 through 5, enough for the highest slot number (5) put in VIEWS_WITH_IDS.
        this(view, BindingBase.mapBindings(view, 6, null, VIEWS_WITH_IDS));
    }

    private CollectionItemBinding(View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: cover image is slot 3,
        // remove button 4, placeholder 2 and title 5.
        super(null, view
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
        ConstraintLayout parentLayout = (ConstraintLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Comes after the slot-0 tag is cleared, and invalidateAll follows it, so the flag is
        // raised only once the views are stored.
        setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, so this binding holds no variables.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view is updated here.
            mDirtyFlags = 0;
        }
    }
}
