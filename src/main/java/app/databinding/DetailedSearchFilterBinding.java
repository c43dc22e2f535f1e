/*
 * Concrete filter-popup binding with one dirty-flag word and no variables or children.
 * invalidateAll sets the word to 2 and requests a rebind, executeBindings clears it, and
 * onFieldChange always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class DetailedSearchFilterBinding extends DetailedSearchFilterBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Maps the left and right lists to indexes 1 and 2. The constructor takes its views
        // directly and does not read this table.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.rv_detailed_search_filter_left, 1);
        sViewsWithIds.put(R.id.rv_detailed_search_filter_right, 2);
    }

    /**
     * Maps no views and never calls invalidateAll, so mDirtyFlags starts at 0 and hasPendingBindings
     * is false until invalidateAll runs.
     */
    public DetailedSearchFilterBinding(DataBindingComponent component, View root, ConstraintLayout layout, RecyclerView firstList, RecyclerView secondList) {
        super(component, root, layout, firstList, secondList);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // DetailedSearchBinding.invalidateAll calls this method, so invalidating the search
            // screen also makes this popup report pending until its flags are cleared.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object) {
        return false;
    }
}
