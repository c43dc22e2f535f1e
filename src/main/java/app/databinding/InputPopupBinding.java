/*
 * Declares the input popup's views as final fields that the constructor sets once, plus a
 * reassignable state reference. Nothing in this class binds values or reacts when that reference
 * changes.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class InputPopupBinding extends BindingBase {
  /**
   * Public and non-final, it starts null and can be replaced at any time. This class gives no
   * notification when that happens.
   */
  public passwordreset.InputPopupViewModel mState;

  public final Button btnCancel;

  public final Button btnContinue;

  public final ConstraintLayout clInputContainer;

  public final ConstraintLayout clProgressBarContainer;

  public final TextInputEditText tietInput;

  public final LottieAnimationView lavSuccess;

  public final LottieAnimationView lavFailure;

  public final TextInputLayout tilInput;

  public final TextView tvTitle;

  public final TextView tvDescription;

  /**
   * Stores each view exactly as passed, with no null checks. The superclass receives 1, where the
   * stateless bindings in this package pass 0.
   */
  public InputPopupBinding(DataBindingComponent bindingComponent, View root_
      , Button btnCancel, Button btnContinue, ConstraintLayout clInputContainer,
      ConstraintLayout clProgressBarContainer, TextInputEditText tietInput,
      LottieAnimationView lavSuccess, LottieAnimationView lavFailure, TextInputLayout tilInput,
      TextView tvTitle, TextView tvDescription
  ) {
    super(1, root_, bindingComponent);
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.clInputContainer = clInputContainer;
    this.clProgressBarContainer = clProgressBarContainer;
    this.tietInput = tietInput;
    this.lavSuccess = lavSuccess;
    this.lavFailure = lavFailure;
    this.tilInput = tilInput;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }
}
