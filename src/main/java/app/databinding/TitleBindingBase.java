package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * Single title view, passed to g_2 with 0 local fields.
 */
public abstract class TitleBindingBase extends f0.g_2 {

    public final TextView titleText;

    public TitleBindingBase(f0.c_2 bindingComponent, View root, TextView titleText) {
        super(0, root, bindingComponent);
        this.titleText = titleText;
    }
}
