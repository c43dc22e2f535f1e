/*
 * Binds the nested-collection screen by passing its root ConstraintLayout, close and share images,
 * list and title and description text views to NestedCollectionBindingBase. The overrides share
 * one dirty flag: invalidateAll sets it to 1 and calls requestRebind, hasPendingBindings reports
 * whether it is nonzero, and executeBindings clears it without touching any view. No variables are
 * accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public final class FragmentNestedCollectionBinding extends NestedCollectionBindingBase {

    /**
     * Pairs seven ids, including two guideline ids, with slots 1 to 7; it is filled once when the
     * class loads.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_fragment_nested_collection_close, 1);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.gl_fragment_nested_collection_left, 2);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_fragment_nested_collection_title, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.gl_fragment_nested_collection_right, 4);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_fragment_nested_collection_share, 5);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_group_collection_description, 6);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.rv_group_collection, 7);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll has run.
     */
    public long mDirtyFlags;

    /**
     * The recyclerView parameter ends up in the base's collectionList field; the other views keep
     * their names.
     */
    public FragmentNestedCollectionBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout collectionRoot, ImageView closeButton, ImageView shareButton,
            RecyclerView recyclerView, TextView titleView, TextView descriptionView) {
        super(bindingComponent, root, collectionRoot, closeButton, shareButton, recyclerView,
                titleView, descriptionView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Written under the lock before requestRebind, so the pending state is visible to
            // anything that call triggers.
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
        // Every id is rejected, so a caller cannot raise a flag bit through this method.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets the flag only; the views keep whatever state they already had.
            mDirtyFlags = 0;
        }
    }
}
