/*
 * Binding for the review popup, with two buttons and no bound expressions. invalidateAll marks a
 * rebind by setting dirtyFlags to 1, executeBindings only clears it, hasPendingBindings reports
 * whether it is nonzero, and onFieldChange declines every change. The static table gives slots 1
 * to 5 to the star, title, description and the two buttons.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class ReviewPopupBinding extends DualButtonBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.lav_review_popup_star, 1);
        viewsWithIds.put(R.id.tv_review_popup_title, 2);
        viewsWithIds.put(R.id.tv_review_popup_description, 3);
        viewsWithIds.put(R.id.btn_review_popup_cancel, 4);
        viewsWithIds.put(R.id.btn_review_popup_continue, 5);
    }

    public ReviewPopupBinding(DataBindingComponent bindingComponent, View view, Button button, Button button2) {
        // Only forwards to DualButtonBaseBinding; it does not map views or call invalidateAll
        // itself.
        super(bindingComponent, view, button, button2);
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
        // No observed fields, so every id returns false.
        return false;
    }
}
