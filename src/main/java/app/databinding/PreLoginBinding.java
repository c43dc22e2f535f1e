package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

public abstract class PreLoginBinding extends f0.g_2 {
  public final ConstraintLayout clRepeatingBackground;

  public final ConstraintLayout clProgressBarContainer;

  /**
   * Declared as View rather than ImageView, so only View methods are reachable without a cast.
   */
  public final View ivBackground;

  public final TabLayout tlProgressIndicator;

  /**
   * Stored without checks. The two ConstraintLayouts share a type, so swapping them still
   * compiles.
   */
  public PreLoginBinding(f0.c_2 bindingComponent, View root_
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
