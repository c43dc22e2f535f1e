package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import f0.c_2;

/**
 * Debug reading binding with no variables: T returns false for every id, and the mask is written
 * only as 0 or 1.
 */
public final class ReadDebugBinding extends ReadDebugBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean T(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.nsv_view_read_activity_debug_parent_book_body, 1);
        viewIndexes.put(R.id.tv_view_read_activity_debug_book_text, 2);
        viewIndexes.put(R.id.btn_view_read_activity_debug_parent_progress_backward, 3);
        viewIndexes.put(R.id.btn_view_read_activity_debug_parent_progress_forward, 4);
    }

    /**
     * Neither V nor Q runs here, so mDirtyFlags starts at 0 and O() is false until Q() is called.
     */
    public ReadDebugBinding(c_2 bindingComponent, View view, ConstraintLayout constraintLayout, TextView textView) {
        super(bindingComponent, view, constraintLayout, textView);
    }

    @Override
    public final void L() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean O() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void Q() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        U();
    }
}
