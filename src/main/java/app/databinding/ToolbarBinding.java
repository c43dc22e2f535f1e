/*
 * Toolbar binding with no bound expressions: the static table gives the title id slot 1, and
 * dirtyFlags only marks a pending rebind. invalidateAll sets it to 1 and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero. Parent bindings
 * reach these methods through their nested toolbar field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class ToolbarBinding extends ToolbarBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar_title, 1);
    }

    public ToolbarBinding(DataBindingComponent bindingComponent, View view, Toolbar toolbar, TextView textView) {
        super(bindingComponent, view, toolbar, textView);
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
        // No observed fields, so every change report returns false.
        return false;
    }
}
