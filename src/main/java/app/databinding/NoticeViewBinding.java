/*
 * Binds a notice view by forwarding its button, progress bar and title and description text views
 * to NoticeViewBindingBase. The overrides share one dirty flag: invalidateAll sets it to 1 before
 * requestRebind, hasPendingBindings reports it and executeBindings clears it. No variables are
 * accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class NoticeViewBinding extends NoticeViewBindingBase {

    /**
     * Maps the parent layout, title, description, button and progress bar ids to slots 1 to 5,
     * once at class load.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.ll_notice_view_parent, 1);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_notice_title, 2);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_notice_description, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.btn_notice, 4);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.pb_notice_view, 5);
    }

    /**
     * Starts at 0, so a new instance reports no pending work until invalidateAll runs.
     */
    public long mDirtyFlags;

    public NoticeViewBinding(DataBindingComponent bindingComponent, View root, Button button,
            ProgressBar progressBar, TextView titleView, TextView descriptionView) {
        super(bindingComponent, root, button, progressBar, titleView, descriptionView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag is set under the lock before requestRebind, so hasPendingBindings is
            // already true during that call.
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
        // Any id returns false, so nothing is bound.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flag and changes no view.
            mDirtyFlags = 0;
        }
    }
}
