/*
 * Holds the primary and secondary button of a two-button layout, set once by the constructor;
 * ReviewPopupBinding builds on it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class DualButtonBaseBinding extends BindingBase {
    public final Button primaryButton;
    public final Button secondaryButton;

    public DualButtonBaseBinding(DataBindingComponent bindingComponent, View view, Button button, Button button2) {
        super(0, view, bindingComponent);
        this.primaryButton = button;
        this.secondaryButton = button2;
    }
}
