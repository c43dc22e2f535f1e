package app.databinding;

import android.view.View;
import android.widget.Button;

import f0.c_2;
import f0.g_2;

public abstract class IntroBaseBinding extends g_2 {
    public final Button continueButton;
    public static final int includesIndex = 0;

    /**
     * Holds only the continue button, set once from the constructor.
     */
    public IntroBaseBinding(c_2 bindingComponent, View view, Button button) {
        super(0, view, bindingComponent);
        this.continueButton = button;
    }
}
