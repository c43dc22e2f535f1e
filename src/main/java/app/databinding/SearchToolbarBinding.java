/*
 * Binding for a search toolbar with no bound expressions; the static table assigns the title,
 * search bar and cancel button slots 1 to 3. The constructor forwards to
 * ExoPlaybackControlBindingBase, and dirtyFlags only marks a pending rebind, set to 1 by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class SearchToolbarBinding extends ExoPlaybackControlBindingBase {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar_title, 1);
        viewsWithIds.put(R.id.search_bar, 2);
        viewsWithIds.put(R.id.cancel_button, 3);
    }

    public SearchToolbarBinding(DataBindingComponent bindingComponent, View view, View view2) {
        super(bindingComponent, view, view2);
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
        // No observed fields, so every reported change is declined.
        return false;
    }
}
