/*
 * Binds an alert-dialog layout by forwarding the two buttons, the container, the progress bar and
 * the title and description views to AlertDialogBindingBase. The overrides below share one dirty
 * flag: invalidateAll sets it and calls requestRebind, hasPendingBindings reports whether it is
 * set, and executeBindings clears it without touching any view. setVariable accepts no variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

public final class AlertDialogBinding extends AlertDialogBindingBase {

    /**
     * Pairs each view id of the dialog layout with a slot number from 1 to 7, filled once when the
     * class loads.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_alert_dialog_nfx_icon, 1);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_alert_dialog_warning_icon, 2);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_alert_dialog_title, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_alert_dialog_description, 4);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.pb_alert_dialog, 5);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.btn_alert_dialog_negative, 6);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.btn_alert_dialog_positive, 7);
    }

    /**
     * Starts at 0, so hasPendingBindings returns false until invalidateAll sets it to 1;
     * executeBindings puts it back to 0, and all three work on it under the instance lock.
     */
    public long mDirtyFlags;

    public AlertDialogBinding(DataBindingComponent bindingComponent, View root,
            Button negativeButton, Button positiveButton, ConstraintLayout container,
            ProgressBar progressBar, TextView titleView, TextView descriptionView) {
        super(bindingComponent, root, negativeButton, positiveButton, container, progressBar,
                titleView, descriptionView);
    }

    @Override
    public final void invalidateAll() {
        // The flag is written under the lock before requestRebind is called, so hasPendingBindings
        // already reports true while that call runs.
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
        // Returns false for every id, so no variable is ever stored and no flag bit is raised
        // here.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only resets the flag, so afterwards hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
