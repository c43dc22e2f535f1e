package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

/**
 * Has no bindable variables: onFieldChange rejects every id, and the dirty mask is only written as 0 by executeBindings and
 * 1 by invalidateAll.
 */
public final class OnboardingTutorialHelpBinding extends ButtonImageLinearBindingBase {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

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

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.iv_onboarding_tutorial_help_close_btn, 1);
        viewIndexes.put(R.id.tv_onboarding_tutorial_help_title, 2);
        viewIndexes.put(R.id.tv_onboarding_tutorial_help_instructions, 3);
        viewIndexes.put(R.id.btn_onboarding_tutorial_help_contact_us, 4);
    }

    /**
     * No setRootTag or invalidateAll call here, so the dirty mask starts at 0 and hasPendingBindings() is false until invalidateAll() runs.
     */
    public OnboardingTutorialHelpBinding(DataBindingComponent bindingComponent, View view, Button button, ImageView imageView, LinearLayout linearLayout) {
        super(bindingComponent, view, button, imageView, linearLayout);
    }

    /** Inflates view_onboarding_tutorial_help into parent (attached or not) and returns its binding. */
    public static OnboardingTutorialHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.view_onboarding_tutorial_help, parent, attachToParent, null);
    }
}
