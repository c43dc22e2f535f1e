package app.databinding;

import android.view.View;
import android.widget.TextView;

import f0.c_2;
import f0.g_2;

/**
 * Binds a single title view with no variables and no index table. Only Q sets the dirty mask, to
 * 1, and L clears it.
 */
public final class TextOnlyBinding extends g_2 {
    public final TextView titleText;
    public long mDirtyFlags;
    public static final int includesIndex = 0;

    @Override
    public final boolean T(int i, Object obj) {
        return false;
    }

    /**
     * The mask starts at 0 here, so O() is false until Q() runs.
     */
    public TextOnlyBinding(c_2 bindingComponent, View view, TextView textView) {
        super(0, view, bindingComponent);
        this.titleText = textView;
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
