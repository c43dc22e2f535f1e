/*
 * Binds the carousel item layout from an inflated view: BindingBase.mapBindings collects two views
 * into a slot array, and the RecyclerView at slot 1 goes to CarouselBindingBase. The constructor
 * then clears the tag on the slot-0 layout, tags the root and marks the binding dirty.
 * invalidateAll sets the flag, hasPendingBindings reports it and executeBindings clears it, while
 * inflate builds the layout and returns its binding.
 */
package app.databinding;

import android.view.ViewGroup;
import com.quaredex.book.R;
import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;

public final class CarouselViewBinding extends CarouselBindingBase {

    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // rv_carousel_view_updated takes slot 1 of the array built in the public constructor,
        // which is why bindings[1] is cast to RecyclerView.
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.rv_carousel_view_updated, 1);
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 1 right
     * away; code run inside super(...) would still see 0, because field initializers run only
     * after it returns.
     */
    public long mDirtyFlags = -1L;

    public CarouselViewBinding(View view) {
        // Two slots: slot 0 holds the ConstraintLayout that has no entry in VIEWS_WITH_IDS, and
        // slot 1 holds the RecyclerView.
        this(view, BindingBase.mapBindings(view, 2, null, VIEWS_WITH_IDS));
    }

    private CarouselViewBinding(View view, Object[] bindings) {
        // Only slot 1 is passed up, with a null binding component.
        super(null, view
                , (RecyclerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Runs once the slot-0 layout's tag has been cleared; invalidateAll comes last, so the
        // dirty flag is raised only after every view is stored.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /** Inflates item_carousel_updated into parent (attached or not) and returns its binding. */
    public static CarouselViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes the item_carousel_updated layout id, the parent and the attach choice straight
        // through, with null as the final argument.
        return inflateInternal(inflater, R.layout.item_carousel_updated, parent, attachToParent, null);
    }
}
