package app.databinding;

import binding.BindingBase;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.quaredex.book.R;

/**
 * Adds one included layout to TabsBaseBinding. Flag 0x1 marks a change reported from that include,
 * and 0x4 marks the full rebind that invalidateAll() requests.
 */
public final class PostLoginBindingImpl extends TabsBaseBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    String[] _includedLayouts = {"view_book_covers_background_opaque_bottom",};
    int[] _includedLayoutIds = {R.layout.view_book_covers_background_opaque_bottom};
    // The arrays pair by position: slot 1 goes with view_book_covers_background_opaque_bottom, so
    // the id and name arrays must keep the same order and length.
    sIncludes.setIncludes(0, _includedLayouts, new int[]{1}, _includedLayoutIds);
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_post_login_repeating_background, 2);
    sViewsWithIds.put(R.id.cl_postlogin_progress_bar_container, 3);
    sViewsWithIds.put(R.id.pb_post_login_activity, 4);
    sViewsWithIds.put(R.id.cl_postlogin_fragment_container, 5);
    sViewsWithIds.put(R.id.tl_postlogin_onboarding_progress_indicator, 6);
  }

  public PostLoginBindingImpl(View root) {
    // Seven slots: index 0, the include at 1, and views 2 through 6. The constructor reads up to
    // bindings[6].
    this(root, BindingBase.mapBindings(root, 7, sIncludes, sViewsWithIds));
  }
  private PostLoginBindingImpl(View root, final Object[] bindings) {
    super(null, root,
          ((ConstraintLayout) bindings[2]),
          ((ConstraintLayout) bindings[3]), ((BookCoverCardBaseBinding) bindings[1]), ((TabLayout) bindings[6])
);
    // invalidateAll() at the end of the constructor replaces this with 0x4.
    this.mDirtyFlags = -1;
    if (this.mTabBar != null) {
      setContainedBinding(this.mTabBar);
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // The included bar runs its own bindings here; asking it for pending bindings would hand the
    // request back to this binding, which is mid-run and would only schedule itself again.
    executeBindingsOn(mTabBar);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if(!(mDirtyFlags ==0)){
            return true;
        }
    }
    // The binding counts as dirty if the included tab bar is, even when its own flags are clear.
    if (mTabBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    // mark everything dirty, then schedule a rebind
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    mTabBar.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    // The cast runs before the switch, so an object that is not a BookCoverCardBaseBinding throws
    // ClassCastException for any id.
    BookCoverCardBaseBinding tabBar = (BookCoverCardBaseBinding) object;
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
