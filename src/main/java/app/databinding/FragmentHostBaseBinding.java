/*
 * Holds the root ConstraintLayout and the FragmentContainerView of a fragment host layout, each
 * final and set once from the constructor.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentHostBaseBinding extends binding.BindingBase {
  public final androidx.fragment.app.FragmentContainerView fragmentContainer;

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentHostBaseBinding(DataBindingComponent _bindingComponent, View _root,
      FragmentContainerView fragmentContainer, ConstraintLayout rootLayout) {
    // No local fields are registered, as the binding holds only these two views.
    super(0, _root, _bindingComponent
    );
    this.fragmentContainer = fragmentContainer;
    this.rootLayout = rootLayout;
  }
}
