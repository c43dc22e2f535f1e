package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class IntroBaseBinding extends BindingBase {
    public final Button continueButton;
    public static final int includesIndex = 0;

    /**
     * Holds only the continue button, set once from the constructor.
     */
    public IntroBaseBinding(DataBindingComponent bindingComponent, View view, Button button) {
        super(0, view, bindingComponent);
        this.continueButton = button;
    }
}
