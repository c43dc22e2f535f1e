package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the home footer with no variables: onFieldChange returns false for every id, and the dirty mask
 * is only written as 0 by executeBindings and 1 by invalidateAll.
 */
public final class HomeFooterBinding extends ButtonLinearLayoutBindingBase {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.btn_home_footer_scroll_to_top, 1);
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

    /**
     * Neither setRootTag nor invalidateAll runs here, so mDirtyFlags keeps its default 0 and hasPendingBindings() reports false until
     * invalidateAll() is called.
     */
    public HomeFooterBinding(DataBindingComponent bindingComponent, View view, Button button, LinearLayout linearLayout) {
        super(bindingComponent, view, button, linearLayout);
    }

    /** Inflates item_home_content_footer into parent (attached or not) and returns its binding. */
    public static HomeFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.item_home_content_footer, parent, attachToParent, null);
    }
}
