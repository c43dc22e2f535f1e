package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import androidx.databinding.DataBindingComponent;

/**
 * Debug reading binding with no variables: onFieldChange returns false for every id, and the mask is written
 * only as 0 or 1.
 */
public final class ReadDebugBinding extends ReadDebugBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.nsv_view_read_activity_debug_parent_book_body, 1);
        viewIndexes.put(R.id.tv_view_read_activity_debug_book_text, 2);
        viewIndexes.put(R.id.btn_view_read_activity_debug_parent_progress_backward, 3);
        viewIndexes.put(R.id.btn_view_read_activity_debug_parent_progress_forward, 4);
    }

    /**
     * Neither setRootTag nor invalidateAll runs here, so mDirtyFlags starts at 0 and hasPendingBindings() is false until invalidateAll() is called.
     */
    public ReadDebugBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, TextView textView) {
        super(bindingComponent, view, constraintLayout, textView);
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
}
