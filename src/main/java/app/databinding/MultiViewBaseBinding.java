package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import f0.c_2;
import f0.g_2;

public abstract class MultiViewBaseBinding extends g_2 {
    public final Button firstButton;
    public final TextView firstText;
    public final Button secondButton;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    /**
     * Arguments take both buttons first, then the four text views in order. Each final field is
     * set once here.
     */
    public MultiViewBaseBinding(c_2 bindingComponent, View view, Button button, Button button2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(0, view, bindingComponent);
        this.firstButton = button;
        this.secondButton = button2;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
    }
}
