/*
 * Holds final references to the input's TextInputEditText, the TextInputLayout around it and the
 * title and description text views. They are stored once in the constructor, after BindingBase
 * receives 0, the root view and the binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class LabeledEditTextBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;
    public final TextView titleView;
    public final TextView descriptionView;

    /**
     * Order is edit text, input layout, title, description; LabeledEditTextBinding forwards its
     * arguments in this same order.
     */
    public LabeledEditTextBindingBase(DataBindingComponent bindingComponent, View rootView,
            TextInputEditText editText,
            TextInputLayout inputLayout, TextView titleView,
            TextView descriptionView) {
        super(0, rootView, bindingComponent);
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
}
