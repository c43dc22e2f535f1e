package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon and label of one subscription feature row, passed to BindingBase with 0 local fields.
 */
public abstract class SubscriptionFeatureBindingBase extends BindingBase {

    public final ImageView iconImage;

    public final TextView labelText;

    public SubscriptionFeatureBindingBase(DataBindingComponent bindingComponent, View root, ImageView iconImage, TextView labelText) {
        super(0, root, bindingComponent);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
