/*
 * Keeps two Buttons, a close ImageView and the root ConstraintLayout in public final fields,
 * assigned once from the constructor, and offers a static inflate for the fragment_read_help
 * layout.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ReadHelpBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final Button btnReadHelpResetSoundscape;

  public final Button btnReadHelpContactUs;

  public final ImageView ivReadHelpCloseBtn;

  public final ConstraintLayout clReadHelpRootLayout;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * The two Buttons are adjacent and share a type: reset first, contact second; swapping them
   * still compiles.
   */
  public ReadHelpBaseBinding(DataBindingComponent bindingComponent, View view,
      Button btnReadHelpResetSoundscape, Button btnReadHelpContactUs, ImageView ivReadHelpCloseBtn,
      ConstraintLayout clReadHelpRootLayout) {
    // 0, as in the bases here that hold no included binding.
    super(0, view, bindingComponent);
    this.btnReadHelpResetSoundscape = btnReadHelpResetSoundscape;
    this.btnReadHelpContactUs = btnReadHelpContactUs;
    this.ivReadHelpCloseBtn = ivReadHelpCloseBtn;
    this.clReadHelpRootLayout = clReadHelpRootLayout;
  }

    /** Inflates fragment_read_help into parent (attached or not) and returns its binding. */
    public static ReadHelpBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // ReadHelpBinding declares no inflate, so a call through it lands here and returns the
        // base type.
        return inflateInternal(inflater, R.layout.fragment_read_help, parent, attachToParent, null);
    }
}
