/*
 * Holds twenty views of one layout in public final fields, grouped by type: five
 * ConstraintLayouts, three ImageViews, one LinearLayout, four ProgressBars and seven TextViews.
 * The constructor stores each argument in the field of the same name, in the same order, and the
 * static inflate builds the fragment_read_control layout through inflateInternal.
 * ReadControlBinding passes its constructor arguments straight through to this one.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ReadControlBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final ConstraintLayout clReadControlPlayback;

  public final ConstraintLayout clReadControlFirstRun;

  public final ConstraintLayout clReadControlVolumeBar;

  public final ConstraintLayout clReadControlLowerEbook;

  /**
   * rootLayout is the fifth ConstraintLayout parameter, after the four cl fields, not the first.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView ivReadControlPlaybackBtn;

  public final ImageView ivReadControlError;

  public final ImageView ivReadControlResetPlayer;

  public final LinearLayout llReadControlBottomMenu;

  /**
   * Four ProgressBars follow one another in the constructor; their order there matches the field
   * order here.
   */
  public final ProgressBar pbReadControlBookmarkIndicator;

  public final ProgressBar pbReadControlDownload;

  public final ProgressBar pbReadControlLoading;

  public final ProgressBar pbReadControlVolumeBar;

  /**
   * Seven TextViews follow; same-typed neighbours swapped at a call site would still compile and
   * only show up as the wrong view in a field.
   */
  public final TextView tvReadControlReadLimit;

  public final TextView tvReadControlPlaybackStatus;

  public final TextView tvReadControlFirstRunPrintBtn;

  public final TextView tvReadControlFirstRunEbookBtn;

  public final TextView tvReadControlDownloadBtn;

  public final TextView tvReadControlBluetoothBtn;

  public final TextView tvReadControlLowerEbookBtn;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * All twenty views are positional and typed in runs, so adding a view means adding a field, a
   * parameter here and an assignment, and updating ReadControlBinding's matching constructor.
   */
  public ReadControlBaseBinding(DataBindingComponent bindingComponent, View view,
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
    // 0, as in the bases here that hold no included binding.
    super(0, view, bindingComponent);
    this.clReadControlPlayback = clReadControlPlayback;
    this.clReadControlFirstRun = clReadControlFirstRun;
    this.clReadControlVolumeBar = clReadControlVolumeBar;
    this.clReadControlLowerEbook = clReadControlLowerEbook;
    this.rootLayout = rootLayout;
    this.ivReadControlPlaybackBtn = ivReadControlPlaybackBtn;
    this.ivReadControlError = ivReadControlError;
    this.ivReadControlResetPlayer = ivReadControlResetPlayer;
    this.llReadControlBottomMenu = llReadControlBottomMenu;
    this.pbReadControlBookmarkIndicator = pbReadControlBookmarkIndicator;
    this.pbReadControlDownload = pbReadControlDownload;
    this.pbReadControlLoading = pbReadControlLoading;
    this.pbReadControlVolumeBar = pbReadControlVolumeBar;
    this.tvReadControlReadLimit = tvReadControlReadLimit;
    this.tvReadControlPlaybackStatus = tvReadControlPlaybackStatus;
    this.tvReadControlFirstRunPrintBtn = tvReadControlFirstRunPrintBtn;
    this.tvReadControlFirstRunEbookBtn = tvReadControlFirstRunEbookBtn;
    this.tvReadControlDownloadBtn = tvReadControlDownloadBtn;
    this.tvReadControlBluetoothBtn = tvReadControlBluetoothBtn;
    this.tvReadControlLowerEbookBtn = tvReadControlLowerEbookBtn;
  }

    /** Inflates fragment_read_control into parent (attached or not) and returns its binding. */
    public static ReadControlBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // ReadControlBinding declares no inflate, so calling it through that class still runs this
        // one and returns the base type.
        return inflateInternal(inflater, R.layout.fragment_read_control, parent, attachToParent, null);
    }
}
