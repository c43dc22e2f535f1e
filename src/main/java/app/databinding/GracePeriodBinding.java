package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaredex.book.R;
import f0.c_2;

/**
 * Grace period binding with no variables. The dirty mask is written only as 0 by L and 1 by Q.
 */
public final class GracePeriodBinding extends GracePeriodBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean T(int i, Object obj) {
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
     * Neither V nor Q runs here, so the mask starts at 0 and O() is false until Q() is called.
     */
    public GracePeriodBinding(c_2 bindingComponent, View view, TextView textView, TextView textView2, Button button) {
        super(bindingComponent, view, textView, textView2, button);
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
