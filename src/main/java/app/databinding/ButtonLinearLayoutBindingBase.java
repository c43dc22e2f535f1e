/*
 * Holds final references to one button and its LinearLayout container. They are stored once in the
 * constructor, after BindingBase receives 0, the root view and the binding component, and
 * subclasses supply the concrete views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ButtonLinearLayoutBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final Button actionButton;
    public final LinearLayout container;

    public ButtonLinearLayoutBindingBase(DataBindingComponent bindingComponent, View rootView,
            Button actionButton,
            LinearLayout container) {
        super(0, rootView, bindingComponent);
        this.actionButton = actionButton;
        this.container = container;
    }
}
