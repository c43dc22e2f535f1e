/*
 * Base binding shared by layouts with a container ConstraintLayout and a content LinearLayout,
 * such as FragmentContainerBinding. Both views are final and set once.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class LayoutBaseBinding extends binding.BindingBase {
  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

  public final android.widget.LinearLayout contentLayout;

  public LayoutBaseBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout containerLayout, LinearLayout contentLayout) {
    // No local fields are registered, since both members are plain views.
    super(0, _root, _bindingComponent
    );
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
  }
}
