/*
 * Builds the pre-login binding by mapping the root into a 7-slot array and casting four of those
 * slots into the superclass fields. It binds no values; its flag only records that a rebind is
 * due, and executeBindings() clears it.
 */
package app.databinding;

import binding.BindingBase;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.quaredex.book.R;

public final class PreLoginBindingImpl extends PreLoginBinding {
  /**
   * Fills slots 1 to 6 for the id'd views, while slot 0 is the layout the constructor casts to
   * ConstraintLayout. Slots 4 and 5 are mapped but kept in no field.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_prelogin_background, 1);
    sViewsWithIds.put(R.id.cl_pre_login_repeating_background, 2);
    sViewsWithIds.put(R.id.cl_prelogin_progress_bar_container, 3);
    sViewsWithIds.put(R.id.pb_pre_login_activity, 4);
    sViewsWithIds.put(R.id.cl_prelogin_fragment_container, 5);
    sViewsWithIds.put(R.id.tl_prelogin_onboarding_progress_indicator, 6);
  }

  public PreLoginBindingImpl(View root) {
    // There are no included layouts, so null goes where that table would. The 7 slots cover
    // indices 0 to 6, the highest index used here.
    this(root, BindingBase.mapBindings(root, 7, null, sViewsWithIds));
  }
  private PreLoginBindingImpl(final View root, final Object[] bindings) {
    // For example, bindings[2] becomes clRepeatingBackground, and bindings[1], the
    // iv_prelogin_background view, becomes ivBackground.
    super(null, root, ((ConstraintLayout) bindings[2])
 , ((ConstraintLayout) bindings[3]) , ((View) bindings[1]) , ((TabLayout) bindings[6])
);
    // invalidateAll() below replaces this with 0x2.
    this.mDirtyFlags = -1;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
        return;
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
      // Uses 0x2 rather than 0x1. hasPendingBindings() tests only for nonzero and executeBindings() clears everything, so the
      // chosen bit does not change behaviour in this class.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    return false;
  }

}
