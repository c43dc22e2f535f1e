/*
 * Passes its four views to ReadHelpBaseBinding unchanged and adds one flag word under the instance
 * lock: invalidateAll sets 0x1 and requests a rebind, executeBindings resets it,
 * hasPendingBindings tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class ReadHelpBinding extends ReadHelpBaseBinding {
  /**
   * Seven ids on slots 1 to 7: besides the three view fields it lists four title and instruction
   * texts with no field, and the root layout has no entry.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Starts at 0 and the constructor does not call invalidateAll, so nothing is pending until a
   * caller invalidates.
   */
  public long dirtyFlags;
  
  static {
    viewIds.put(R.id.iv_read_help_close_btn, 1);
    viewIds.put(R.id.tv_read_help_title, 2);
    viewIds.put(R.id.tv_read_help_troubleshoot_instructions, 3);
    viewIds.put(R.id.tv_reset_soundscape_title, 4);
    viewIds.put(R.id.tv_read_help_reset_instructions, 5);
    viewIds.put(R.id.btn_read_help_reset_soundscape, 6);
    viewIds.put(R.id.btn_read_help_contact_us, 7);
  }
  public ReadHelpBinding(DataBindingComponent bindingComponent, View view, Button btnReadHelpResetSoundscape,
      Button btnReadHelpContactUs, ImageView ivReadHelpCloseBtn, ConstraintLayout clReadHelpRootLayout) {
    super(bindingComponent, view, btnReadHelpResetSoundscape, btnReadHelpContactUs, ivReadHelpCloseBtn,
        clReadHelpRootLayout);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

}
