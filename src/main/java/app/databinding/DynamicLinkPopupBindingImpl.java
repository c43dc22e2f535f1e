/*
 * Keeps tietInput in step with the link LiveData of the current view model. onFieldChange() and
 * invalidateAll() set bits in mDirtyFlags, and executeBindings() takes and clears them. It then
 * hands whichever LiveData the state now supplies to updateLiveDataRegistration(), copies that
 * LiveData's value into the field, and on a full pass also attaches a watcher that reports to
 * actionHandler. Reassigning mDynamicLinkState or actionHandler takes effect only on a later pass.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaredex.book.R;

public final class DynamicLinkPopupBindingImpl extends DynamicLinkPopupBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * Applied to tietInput only on a pass with bit 0x4, which within this class only invalidateAll() sets.
   * Assigning it later has no effect until invalidateAll() runs again.
   */
  public androidx.databinding.InverseBindingListener actionHandler;

  /**
   * Bit 0x1 means the registered LiveData reported a change. Bit 0x4 means invalidateAll() asked
   * for a full pass.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_dynamic_link_progress_bar_container, 2);
    sViewsWithIds.put(R.id.pb_dynamic_link_popup, 3);
    sViewsWithIds.put(R.id.img_dynamic_link_popup_icon, 4);
    sViewsWithIds.put(R.id.lav_dynamic_link_success, 5);
    sViewsWithIds.put(R.id.lav_dynamic_link_failure, 6);
    sViewsWithIds.put(R.id.tv_dynamic_link_popup_title, 7);
    sViewsWithIds.put(R.id.tv_dynamic_link_popup_description, 8);
    sViewsWithIds.put(R.id.til_dynamic_link_input_container, 9);
    sViewsWithIds.put(R.id.btn_dynamic_link_popup_cancel, 10);
    sViewsWithIds.put(R.id.btn_dynamic_link_popup_continue, 11);
  }

  public DynamicLinkPopupBindingImpl(DataBindingComponent bindingComponent, View root, Button btnCancel,
      Button btnContinue, ConstraintLayout clInputContainer,
      ConstraintLayout clProgressBarContainer, TextInputEditText tietInput, ImageView imgIcon,
      LottieAnimationView lavSuccess, LottieAnimationView lavFailure,
      TextInputLayout tilInputContainer, TextView tvDescription, TextView tvTitle
) {
    super(bindingComponent, root, btnCancel, btnContinue, clInputContainer, clProgressBarContainer, tietInput, imgIcon, lavSuccess, lavFailure, tilInputContainer, tvDescription, tvTitle
);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Snapshots and clears the flags under the lock. A change reported while the views are being
    // updated then sets a fresh bit for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.dynamiclink.DynamicLinkViewModel dynamicLinkState = mDynamicLinkState;
    // link text is rebound when the LiveData changed (0x1) or on a full rebind (0x4)
    long linkDirtyFlags = dirtyFlags & 0x7L;
    java.lang.String dynamicLinkStateLinkLiveDataD = null;
    if (linkDirtyFlags != 0) {
          androidx.lifecycle.MutableLiveData dynamicLinkStateLinkLiveData;
          if (dynamicLinkState != null) {
              dynamicLinkStateLinkLiveData = dynamicLinkState.getLinkLiveData();
          } else {
              dynamicLinkStateLinkLiveData = null;
          }
          // Runs on every text pass, so the registration follows the state read above, null
          // included. Id 0 is the only id onFieldChange() handles.
          updateLiveDataRegistration(0, dynamicLinkStateLinkLiveData);
          if (dynamicLinkStateLinkLiveData != null) {
              // The cast requires the LiveData to hold a String or null, and any other value
              // throws ClassCastException.
              dynamicLinkStateLinkLiveDataD = (java.lang.String) dynamicLinkStateLinkLiveData.getValue();
          }
    }
    if (linkDirtyFlags != 0) {
        // For example, invalidateAll() leaves 0x4, and 0x4 & 0x7 is nonzero, so the text is set. A
        // later LiveData change leaves 0x1, which also passes the 0x7 test, so the text is
        // refreshed while the watcher step below is skipped.
        TextViewBindingAdapter.setText(this.tietInput, dynamicLinkStateLinkLiveDataD);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Only actionHandler is supplied, so the watcher has no before, on or after callbacks of
        // its own.
        TextViewBindingAdapter.setTextWatcher(this.tietInput, null, null, null, actionHandler);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if(mDirtyFlags ==0){
            return false;
        }
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Replaces any pending bits with 0x4 alone. 0x4 still passes both tests in
      // executeBindings(), so both the text and the watcher are applied.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    // The cast comes before the switch, so an object that is not a MutableLiveData throws ClassCastException
    // for any id.
    androidx.lifecycle.MutableLiveData dynamicLinkStateLinkLiveData = (androidx.lifecycle.MutableLiveData) object;
    switch (localFieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

}
