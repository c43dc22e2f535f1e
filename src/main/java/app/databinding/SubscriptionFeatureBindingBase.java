package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon and label of one subscription feature row, passed to g_2 with 0 local fields.
 */
public abstract class SubscriptionFeatureBindingBase extends f0.g_2 {

    public final ImageView iconImage;

    public final TextView labelText;

    public SubscriptionFeatureBindingBase(f0.c_2 bindingComponent, View root, ImageView iconImage, TextView labelText) {
        super(0, root, bindingComponent);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
