/*
 * Binds a password-reset input popup to its view model. The model's email LiveData supplies the
 * text of tietInput, and callback is attached to that field as an inverse-binding text watcher.
 * onFieldChange marks the email as changed, invalidateAll marks everything, and executeBindings
 * reads the flags, registers the LiveData as local field 0 and pushes its value into the view. The
 * views and mState are inherited from InputPopupBinding.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaredex.book.R;
import androidx.databinding.InverseBindingListener;
import passwordreset.InputPopupViewModel;

public final class PasswordResetPopupBindingImpl extends InputPopupBinding {
    /**
     * The value 1 means the email LiveData changed and the value 4 comes from invalidateAll; the
     * mask 7 used in executeBindings also covers 2.
     */
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Passed to setTextWatcher as the inverse-binding listener, and installed only on a full
     * invalidate (flag 4).
     */
    public InverseBindingListener callback;

    static {
        viewsWithIds.put(R.id.cl_password_reset_progress_bar_container, 2);
        viewsWithIds.put(R.id.pb_password_reset_popup, 3);
        viewsWithIds.put(R.id.img_password_reset_popup_icon, 4);
        viewsWithIds.put(R.id.lav_password_reset_success, 5);
        viewsWithIds.put(R.id.lav_dynamic_link_failure, 6);
        viewsWithIds.put(R.id.tv_password_reset_popup_title, 7);
        viewsWithIds.put(R.id.tv_password_reset_popup_description, 8);
        viewsWithIds.put(R.id.til_password_reset_input_container, 9);
        viewsWithIds.put(R.id.btn_password_reset_popup_cancel, 10);
        viewsWithIds.put(R.id.btn_password_reset_popup_continue, 11);
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking a snapshot and clearing it under the lock lets changes that arrive during
            // binding set new bits for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        InputPopupViewModel model = mState;
        String text = null;
        // Example: after onFieldChange(0, …) the flags are 1, so 1 & 7 is non-zero and the text is
        // refreshed, while 1 & 4 is zero and the existing watcher is left in place.
        if ((flags & 7L) != 0L) {
            androidx.lifecycle.MutableLiveData liveText = null;
            if (model != null) {
                liveText = model.getEmail();
            }
            // Registers the email LiveData (null when there is no model) as local field 0, so its
            // later changes come back through onFieldChange with id 0.
            updateLiveDataRegistration(0, liveText);
            // text stays null when the model, the LiveData or its value is missing.
            if (liveText != null) text = (String) liveText.getValue();
        }
        if ((flags & 7L) != 0L) TextViewBindingAdapter.setText(tietInput, text);
        if ((flags & 4L) != 0L) TextViewBindingAdapter.setTextWatcher(tietInput, null, null, null, callback);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 4 falls inside both masks, so the next executeBindings reloads the text
            // and also reinstalls the text watcher.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The object is cast before the id is checked, so it must be a MutableLiveData or null for
        // any id.
        androidx.lifecycle.MutableLiveData liveText = (androidx.lifecycle.MutableLiveData) object;
        boolean changed;
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    public PasswordResetPopupBindingImpl(DataBindingComponent bindingComponent, View root, Button button,
            Button button1, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout1,
            TextInputEditText textInputEditText, LottieAnimationView lottieAnimationView,
            LottieAnimationView lottieAnimationView1, TextInputLayout textInputLayout,
            TextView textView, TextView textView1) {
        super(bindingComponent, root, button, button1, constraintLayout, constraintLayout1, textInputEditText,
                lottieAnimationView, lottieAnimationView1, textInputLayout, textView, textView1);
    }
}
