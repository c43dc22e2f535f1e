/*
 * Binds a labeled text-input layout by passing its edit text, input layout and title and
 * description views to LabeledEditTextBindingBase. The overrides share one dirty flag:
 * invalidateAll sets it to 1 before requestRebind, hasPendingBindings reads it, and
 * executeBindings clears it. setVariable accepts no variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingComponent;

public final class LabeledEditTextBinding extends LabeledEditTextBindingBase {

    /**
     * Maps the title, optional label, input layout and input ids to slots 1 to 4, once at class
     * load.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_labeled_edit_text_title, 1);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_labeled_edit_text_optional_label, 2);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.til_labeled_edit_text_input_layout, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tiet_labeled_edit_text_input, 4);
    }

    /**
     * Starts at 0; only invalidateAll makes it nonzero.
     */
    public long mDirtyFlags;

    /**
     * The edit text comes before its surrounding input layout, matching the base constructor's
     * order.
     */
    public LabeledEditTextBinding(DataBindingComponent bindingComponent, View root,
            TextInputEditText editText, TextInputLayout inputLayout, TextView titleView,
            TextView descriptionView) {
        super(bindingComponent, root, editText, inputLayout, titleView, descriptionView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag is set under the lock first, so hasPendingBindings is already true while
            // requestRebind runs.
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
        // Returns false for any id, so no variable is bound.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flag and updates no view.
            mDirtyFlags = 0;
        }
    }
}
