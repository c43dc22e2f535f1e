/*
 * Concrete toolbar binding with no observed fields or includes, whose only state is dirtyFlags.
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it without updating any
 * view, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class ToolbarBinding2 extends ToolbarBaseBinding2 {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // toolbar_title and toolbar_favorite map to slots 1 and 2; the constructor below takes the
        // views already resolved rather than mapping them itself.
        sparseIntArray.put(R.id.toolbar_title, 1);
        viewsWithIds.put(R.id.toolbar_favorite, 2);
    }

    public ToolbarBinding2(DataBindingComponent bindingComponent, View view, Toolbar toolbar, ImageView imageView) {
        super(bindingComponent, view, toolbar, imageView);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // No field is observed, so a change is never handled and never marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only flag used; executeBindings simply resets it to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
