/*
 * Concrete binding for a layout with a container ConstraintLayout and a content LinearLayout. It
 * has no data expressions, so its methods only track whether a rebind is pending.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

public final class FragmentContainerBinding extends LayoutBaseBinding {

    /**
     * The fragment_container view id maps to slot 1; slot 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
    }

    /**
     * Starts at 0. invalidateAll sets 0x1 and executeBindings clears it, and onFieldChange never
     * sets a bit because nothing is observed.
     */
    public long mDirtyFlags;

    public FragmentContainerBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout containerLayout, LinearLayout contentLayout) {
        super(bindingComponent, root, containerLayout, contentLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0x00L) return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
