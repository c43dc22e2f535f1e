/*
 * Stores the one title view passed in, on top of BindingBase.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

/**
 * Single title view, passed to BindingBase with 0 local fields.
 */
public abstract class TitleBindingBase extends BindingBase {

    public final TextView titleText;

    public TitleBindingBase(DataBindingComponent bindingComponent, View root, TextView titleText) {
        super(0, root, bindingComponent);
        // Kept as given, with no null check.
        this.titleText = titleText;
    }
}
