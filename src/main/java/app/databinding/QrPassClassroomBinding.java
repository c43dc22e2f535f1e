/*
 * Extends PlayerControlsBindingBase with dirty tracking and a static layout description of twelve
 * binding slots: slot 1 holds one include, slot 2 its binding, and slots 3 to 11 the views found
 * by id. invalidateAll, hasPendingBindings and executeBindings each act first on this object's
 * flag word under its lock and then on volumeBar, so the pair reads as one pending state.
 */
package app.databinding;

import android.view.ViewGroup;
import com.quaredex.book.R;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import androidx.databinding.DataBindingComponent;

/**
 * Binding for the classroom QR pass layout. Its hasPendingBindings and executeBindings also cover
 * the included toolbar binding.
 */
public final class QrPassClassroomBinding extends PlayerControlsBindingBase {
  public static final ViewDataBinding.IncludedLayouts includes;

  public static final SparseIntArray viewIds;
  static {
    // 12 covers index 0 plus 1 through 11 used below.
    includes = new ViewDataBinding.IncludedLayouts(12);
    String[] includedLayoutNames = {"toolbar"};
    // The view in slot 1 holds one include named toolbar, whose binding goes in slot 2 and is
    // inflated from the toolbar layout; the three arrays are parallel and must stay the same
    // length.
    includes.setIncludes(1, includedLayoutNames, 
    new int[]{2},
    new int[]{ com.quaredex.book.R.layout.toolbar});

    viewIds = new SparseIntArray();
    // Numbering starts at 3 because slots 1 and 2 are taken by the include above.
    viewIds.put(com.quaredex.book.R.id.cl_qr_pass_classroom, 3);
    viewIds.put(com.quaredex.book.R.id.iv_qr_pass_classroom, 4);
    viewIds.put(com.quaredex.book.R.id.tv_qr_pass_class_name, 5);
    viewIds.put(com.quaredex.book.R.id.pb_qr_pass, 6);
    viewIds.put(com.quaredex.book.R.id.iv_qr_pass_nfx_logo, 7);
    viewIds.put(com.quaredex.book.R.id.tv_qr_pass_instructions, 8);
    viewIds.put(com.quaredex.book.R.id.tv_qr_pass_copy_link, 9);
    viewIds.put(com.quaredex.book.R.id.tv_qr_pass_chromebook_link_code, 10);
    viewIds.put(com.quaredex.book.R.id.tv_qr_pass_chromebook_link_code_description, 11);
  }
  /**
   * Starts at 0 and the constructor does not call invalidateAll; bit 0x2 comes from invalidateAll,
   * bit 0x1 from a change on local field 0.
   */
  public long dirtyFlags;
  public QrPassClassroomBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout layout,
      ToolbarBaseBinding toolbarBinding, ImageView imageView, ProgressBar progressBar, TextView textView,
      TextView textView2, TextView textView3, TextView textView4) {
    super(bindingComponent, view, layout, toolbarBinding, imageView, progressBar, textView, textView2, textView3,
        textView4);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    volumeBar.invalidateAll();
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (volumeBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Cleared before the nested pass, so a field change arriving during it sets a fresh bit
      // instead of being wiped.
      dirtyFlags = 0x0L;
    }
    executeBindingsOn(volumeBar);
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    ToolbarBaseBinding toolbar = (ToolbarBaseBinding) object;
    switch (localFieldId) {
      case 0 : {
        synchronized(this) {
                // ORed so a pending 0x2 survives: 0x2 | 0x1 gives 0x3.
                dirtyFlags |= 0x1L;
            }
        return true;
      }
      default:
        return false;
    }
  }

    /** Inflates fragment_qr_pass into parent (attached or not) and returns its binding. */
    public static QrPassClassroomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_qr_pass, parent, attachToParent, null);
    }
}
