package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import androidx.databinding.DataBindingComponent;

/**
 * Progress dialog binding with no variables: onFieldChange returns false for every id, and the dirty mask is
 * only written as 0 or 1.
 */
public final class ProgressDialogBinding extends ProgressDialogBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.cv_progress_dialog, 1);
        viewIndexes.put(R.id.cl_progress_view, 2);
        viewIndexes.put(R.id.pb_progress_dialog, 3);
        viewIndexes.put(R.id.tv_progress_dialog_title, 4);
    }

    /**
     * No setRootTag or invalidateAll call here, so mDirtyFlags starts at 0 and hasPendingBindings() is false until invalidateAll() is called.
     */
    public ProgressDialogBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, ProgressBar progressBar, TextView textView) {
        super(bindingComponent, view, constraintLayout, progressBar, textView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /** Inflates view_progress_dialog into parent (attached or not) and returns its binding. */
    public static ProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.view_progress_dialog, parent, attachToParent, null);
    }
}
