package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaredex.book.R;
import androidx.databinding.DataBindingComponent;

/**
 * Grace period binding with no variables. The dirty mask is written only as 0 by executeBindings and 1 by invalidateAll.
 */
public final class GracePeriodBinding extends GracePeriodBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.onboardGracePeriodBooksImage, 1);
        viewIndexes.put(R.id.onboardingGracePeriodContinue, 2);
        viewIndexes.put(R.id.onboardGracePeriodUpsellText, 3);
        viewIndexes.put(R.id.onboardGracePeriodReadMoreText, 4);
        viewIndexes.put(R.id.onboardGracePeriodViewAllPlansText, 5);
    }

    /**
     * Neither setRootTag nor invalidateAll runs here, so the mask starts at 0 and hasPendingBindings() is false until invalidateAll() is called.
     */
    public GracePeriodBinding(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2, Button button) {
        super(bindingComponent, view, textView, textView2, button);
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
