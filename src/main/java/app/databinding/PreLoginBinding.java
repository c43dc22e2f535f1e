/*
 * Declares four pre-login views as final fields that only the constructor sets. The background is
 * typed as a plain View rather than an image.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

public abstract class PreLoginBinding extends BindingBase {
  public final ConstraintLayout clRepeatingBackground;

  public final ConstraintLayout clProgressBarContainer;

  public final View ivBackground;

  public final TabLayout tlProgressIndicator;

  /**
   * Stores the views as given, with no null checks. The superclass receives 0, the root and the
   * component.
   */
  public PreLoginBinding(DataBindingComponent bindingComponent, View root_
      , ConstraintLayout clRepeatingBackground, ConstraintLayout clProgressBarContainer,
      View ivBackground, TabLayout tlProgressIndicator
  ) {
    super(0, root_, bindingComponent);
    this.clRepeatingBackground = clRepeatingBackground;
    this.clProgressBarContainer = clProgressBarContainer;
    this.ivBackground = ivBackground;
    this.tlProgressIndicator = tlProgressIndicator;
  }
}
