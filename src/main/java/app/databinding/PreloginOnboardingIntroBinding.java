package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.quaredex.book.R;
import androidx.databinding.DataBindingComponent;

/**
 * Intro binding with no variables. onFieldChange returns false for every id, so only invalidateAll marks it dirty.
 */
public final class PreloginOnboardingIntroBinding extends IntroBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.iv_prelogin_onboarding_intro, 1);
        viewIndexes.put(R.id.tv_prelogin_onboarding_intro_title, 2);
        viewIndexes.put(R.id.tv_prelogin_onboarding_intro_description, 3);
        viewIndexes.put(R.id.btn_prelogin_onboarding_intro_continue, 4);
    }

    /**
     * No setRootTag or invalidateAll call here, so mDirtyFlags stays 0 and hasPendingBindings() reports false until invalidateAll() runs.
     */
    public PreloginOnboardingIntroBinding(DataBindingComponent bindingComponent, View view, Button button) {
        super(bindingComponent, view, button);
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
