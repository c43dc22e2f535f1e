/*
 * Passes all twenty views to ReadControlBaseBinding unchanged and adds dirty tracking: a flag word
 * guarded by the instance lock that invalidateAll sets to 0x1 before requesting a rebind,
 * executeBindings resets to 0, and hasPendingBindings tests for nonzero. A static table maps
 * nineteen view ids to binding slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class ReadControlBinding extends ReadControlBaseBinding {
  /**
   * Slots run 1 to 19 in a different order from the constructor: the read-limit text is slot 1
   * though it is the fourteenth parameter, and rootLayout has no entry.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Starts at 0 and the constructor does not call invalidateAll, so nothing is pending until a
   * caller invalidates.
   */
  public long dirtyFlags;
  
  static {
    viewIds.put(R.id.tv_read_control_read_limit, 1);
    viewIds.put(R.id.cl_read_control_playback, 2);
    viewIds.put(R.id.pb_read_control_bookmark_indicator, 3);
    viewIds.put(R.id.iv_read_control_playback_btn, 4);
    viewIds.put(R.id.pb_read_control_download, 5);
    viewIds.put(R.id.pb_read_control_loading, 6);
    viewIds.put(R.id.iv_read_control_error, 7);
    viewIds.put(R.id.cl_read_control_first_run, 8);
    viewIds.put(R.id.tv_read_control_first_run_print_btn, 9);
    viewIds.put(R.id.tv_read_control_first_run_ebook_btn, 10);
    viewIds.put(R.id.tv_read_control_playback_status, 11);
    viewIds.put(R.id.cl_read_control_volume_bar_help, 12);
    viewIds.put(R.id.pb_read_control_volume_bar, 13);
    viewIds.put(R.id.iv_read_control_reset_player, 14);
    viewIds.put(R.id.ll_read_control_bottom_menu, 15);
    viewIds.put(R.id.tv_read_control_download_btn, 16);
    viewIds.put(R.id.tv_read_control_bluetooth_btn, 17);
    viewIds.put(R.id.cl_read_control_lower_ebook, 18);
    viewIds.put(R.id.tv_read_control_lower_ebook_btn, 19);
  }
  public ReadControlBinding(DataBindingComponent bindingComponent, View view,
      ConstraintLayout clReadControlPlayback, ConstraintLayout clReadControlFirstRun,
      ConstraintLayout clReadControlVolumeBar, ConstraintLayout clReadControlLowerEbook,
      ConstraintLayout rootLayout, ImageView ivReadControlPlaybackBtn, ImageView ivReadControlError,
      ImageView ivReadControlResetPlayer, LinearLayout llReadControlBottomMenu,
      ProgressBar pbReadControlBookmarkIndicator, ProgressBar pbReadControlDownload,
      ProgressBar pbReadControlLoading, ProgressBar pbReadControlVolumeBar,
      TextView tvReadControlReadLimit, TextView tvReadControlPlaybackStatus,
      TextView tvReadControlFirstRunPrintBtn, TextView tvReadControlFirstRunEbookBtn,
      TextView tvReadControlDownloadBtn, TextView tvReadControlBluetoothBtn,
      TextView tvReadControlLowerEbookBtn) {
    super(bindingComponent, view, clReadControlPlayback, clReadControlFirstRun, clReadControlVolumeBar,
        clReadControlLowerEbook, rootLayout, ivReadControlPlaybackBtn, ivReadControlError,
        ivReadControlResetPlayer, llReadControlBottomMenu, pbReadControlBookmarkIndicator,
        pbReadControlDownload, pbReadControlLoading, pbReadControlVolumeBar, tvReadControlReadLimit,
        tvReadControlPlaybackStatus, tvReadControlFirstRunPrintBtn, tvReadControlFirstRunEbookBtn,
        tvReadControlDownloadBtn, tvReadControlBluetoothBtn, tvReadControlLowerEbookBtn);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x1 is the only bit used here, and any nonzero value means
        // pending.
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
    // Clearing the word is all this does; no view is written.
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    // No local field id is handled, so every change notification returns false and leaves the
    // flags alone.
    switch (localFieldId) {
      default:
        return false;
    }
  }

}
