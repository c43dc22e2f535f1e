package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

/**
 * Binds a single title view with no variables and no index table. Only invalidateAll sets the dirty mask, to
 * 1, and executeBindings clears it.
 */
public final class TextOnlyBinding extends BindingBase {
    public final TextView titleText;
    public long mDirtyFlags;
    public static final int includesIndex = 0;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    /**
     * The mask starts at 0 here, so hasPendingBindings() is false until invalidateAll() runs.
     */
    public TextOnlyBinding(DataBindingComponent bindingComponent, View view, TextView textView) {
        super(0, view, bindingComponent);
        this.titleText = textView;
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
