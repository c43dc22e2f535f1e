/*
 * Keeps the debug reading screen's body layout and book text view in final fields for a subclass,
 * handing 0 and the component to BindingBase before storing them as passed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class ReadDebugBaseBinding extends BindingBase {
    public final ConstraintLayout bodyLayout;
    public final TextView bookText;

    public ReadDebugBaseBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, TextView textView) {
        super(0, view, bindingComponent);
        this.bodyLayout = constraintLayout;
        this.bookText = textView;
    }
}
