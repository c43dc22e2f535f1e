/*
 * Keeps two buttons and four text views in final fields for a subclass to bind, handing 0 and the
 * component to BindingBase first.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class MultiViewBaseBinding extends BindingBase {
    public final Button firstButton;
    public final TextView firstText;
    public final Button secondButton;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    /**
     * Both Button arguments come before the four TextViews, which fill firstText through
     * fourthText in the order given, so a subclass must pass its views in this order.
     */
    public MultiViewBaseBinding(DataBindingComponent bindingComponent, View view, Button button, Button button2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(0, view, bindingComponent);
        this.firstButton = button;
        this.secondButton = button2;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
    }
}
