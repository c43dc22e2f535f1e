/*
 * Binds the onboarding sample screen, which has no bound expressions. It tracks one dirty flag
 * that invalidateAll() sets to 1 and executeBindings() clears, both under the instance lock.
 * hasPendingBindings() reports whether that flag is nonzero, and onFieldChange() ignores every
 * field, matching the zero local fields set in the base.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaredex.book.R;

public final class OnboardingSampleBinding extends OnboardingSampleBindingBase {
    /**
     * Maps eight view ids to slots 1 through 8.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    /**
     * Zero until invalidateAll() runs, since this constructor does not call it.
     */
    public long dirtyFlags;

    static {
        sViewIdMap.put(R.id.iv_onboarding_sample_start_reading_aloud, 1);
        sViewIdMap.put(R.id.tv_onboarding_sample_title, 2);
        sViewIdMap.put(R.id.tv_onboarding_sample_instruction, 3);
        sViewIdMap.put(R.id.tv_onboarding_sample_sample_text, 4);
        sViewIdMap.put(R.id.tv_onboarding_sample_author, 5);
        sViewIdMap.put(R.id.pb_onboarding_sample_volume_bar, 6);
        sViewIdMap.put(R.id.iv_onboarding_sample_troubleshoot_btn, 7);
        sViewIdMap.put(R.id.btn_onboarding_sample_continue, 8);
    }

    /**
     * Forwards the six views to the base in the same order.
     */
    public OnboardingSampleBinding(DataBindingComponent bindingComponent, View root,
            Button continueButton, ImageView startReadingAloudImage, ImageView troubleshootImage,
            ProgressBar volumeBar, TextView titleText, TextView instructionText) {
        super(bindingComponent, root, continueButton, startReadingAloudImage, troubleshootImage,
                volumeBar, titleText, instructionText);
    }

    @Override
    public void executeBindings() {
        // Resets under the lock, so a concurrent invalidateAll() lands either before or after the
        // reset, never in between.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() report pending work.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object value) {
        return false;
    }
}
