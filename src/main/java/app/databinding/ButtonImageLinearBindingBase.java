/*
 * Holds final references to a button, an image view and their LinearLayout container, set once in
 * the constructor after BindingBase receives 0, the root view and the binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ButtonImageLinearBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final Button actionButton;
    public final ImageView iconView;
    public final LinearLayout container;

    /**
     * Each argument goes straight into the field of the same role, so the button must come first,
     * then the image view, then the container.
     */
    public ButtonImageLinearBindingBase(DataBindingComponent bindingComponent, View rootView,
            Button actionButton,
            ImageView iconView, LinearLayout container) {
        super(0, rootView, bindingComponent);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.container = container;
    }
}
