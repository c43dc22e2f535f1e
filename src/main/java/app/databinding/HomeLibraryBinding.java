package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the home library screen. It has no observable fields, so its only state is the dirty
 * flag that invalidateAll sets.
 */
public final class HomeLibraryBinding extends app.databinding.SwipeRefreshListBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 4. Keep existing numbers when adding an id so the other slots keep their
        // meaning.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_home_newly_updated, 1);
        sViewsWithIds.put(R.id.srl_home, 2);
        sViewsWithIds.put(R.id.cl_home_rv_container, 3);
        sViewsWithIds.put(R.id.rv_home_library, 4);
    }
    /**
     * This starts at 0, so a new instance reports no pending bindings until invalidateAll is
     * called.
     */
    public long dirtyFlags;

    public HomeLibraryBinding(DataBindingComponent bindingComponent, View root, TextView newlyUpdatedButton,
                              ConstraintLayout rvContainer, CoordinatorLayout coordinatorLayout,
                              RecyclerView libraryList, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, newlyUpdatedButton, rvContainer, coordinatorLayout, libraryList,
                swipeRefreshLayout);
    }
    @Override
    public final void executeBindings() {
        // Clears every flag. After this, hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized(this) {
                dirtyFlags = 0x0L;
        }

    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }


    @Override
    public final void invalidateAll() {
        // The flag is set under the same lock that hasPendingBindings reads, and before
        // requestRebind, so the work already counts as pending once a rebind is scheduled.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj) {
        return false;
    }
}
