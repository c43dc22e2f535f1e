/*
 * Holds the views of the branching video player screen: three nested text-prompt bindings, the
 * media3 player view, and the timeout overlay with its countdown, progress bar and time-left text.
 * Each field is final and is set once from the constructor's arguments.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

public abstract class BranchingVideoPlayerBaseBinding extends binding.BindingBase {
  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public final TitleBindingBase promptBottom;

  public final TitleBindingBase promptMiddle;

  public final TitleBindingBase promptTop;

  public final android.widget.ProgressBar timeoutBar;

  public final android.widget.LinearLayout timeoutCountdown;

  public final android.widget.LinearLayout timeoutOverlay;

  public final androidx.media3.ui.PlayerView playerView;

  public final android.widget.TextView timeoutTimeLeft;

  public BranchingVideoPlayerBaseBinding(DataBindingComponent _bindingComponent,
      View _root,
      TitleBindingBase promptTop, TitleBindingBase promptMiddle, TitleBindingBase promptBottom,
      LinearLayout timeoutOverlay, LinearLayout timeoutCountdown, ProgressBar timeoutBar,
      PlayerView playerView, TextView timeoutTimeLeft) {
    // The 3 matches the local field ids 0 to 2 that BranchingVideoPlayerBinding.onFieldChange
    // accepts, one for each prompt binding.
    super(3, _root, _bindingComponent
    );
    this.promptTop = promptTop;
    this.promptMiddle = promptMiddle;
    this.promptBottom = promptBottom;
    this.timeoutOverlay = timeoutOverlay;
    this.timeoutCountdown = timeoutCountdown;
    this.timeoutBar = timeoutBar;
    this.playerView = playerView;
    this.timeoutTimeLeft = timeoutTimeLeft;
  }
}
