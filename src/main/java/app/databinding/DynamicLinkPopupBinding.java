/*
 * Declares the dynamic-link popup's views as final fields: an input field with its layout, success
 * and failure animations, an icon, texts and two buttons. It also holds a reassignable view-model
 * reference that the concrete binding reads on each pass. Nothing here binds values; the
 * constructor only stores what it is given.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DynamicLinkPopupBinding extends BindingBase {
  /**
   * Assigning this field marks nothing dirty. DynamicLinkPopupBindingImpl reads it only during
   * executeBindings(), and only when a bit in 0x7 is set. It may be null, in which case null text is bound to
   * tietInput.
   */
  public app.dynamiclink.DynamicLinkViewModel mDynamicLinkState;

  public final Button btnCancel;

  public final Button btnContinue;

  public final ConstraintLayout clInputContainer;

  public final ConstraintLayout clProgressBarContainer;

  /**
   * This is the only view that any pass writes to. DynamicLinkPopupBindingImpl sets both its text
   * and its text watcher.
   */
  public final TextInputEditText tietInput;

  public final ImageView imgIcon;

  public final LottieAnimationView lavSuccess;

  public final LottieAnimationView lavFailure;

  public final TextInputLayout tilInputContainer;

  public final TextView tvDescription;

  public final TextView tvTitle;

  /**
   * Stores each view unchanged and checks none for null. The superclass receives 1, and
   * DynamicLinkPopupBindingImpl registers exactly one LiveData, under local field id 0.
   */
  public DynamicLinkPopupBinding(DataBindingComponent bindingComponent, View root_
      , Button btnCancel, Button btnContinue, ConstraintLayout clInputContainer,
      ConstraintLayout clProgressBarContainer, TextInputEditText tietInput, ImageView imgIcon,
      LottieAnimationView lavSuccess, LottieAnimationView lavFailure,
      TextInputLayout tilInputContainer, TextView tvDescription, TextView tvTitle
  ) {
    super(1, root_, bindingComponent);
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.clInputContainer = clInputContainer;
    this.clProgressBarContainer = clProgressBarContainer;
    this.tietInput = tietInput;
    this.imgIcon = imgIcon;
    this.lavSuccess = lavSuccess;
    this.lavFailure = lavFailure;
    this.tilInputContainer = tilInputContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }
}
