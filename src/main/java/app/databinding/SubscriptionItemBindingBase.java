/*
 * Holds a banner text view and a nested price item binding for a subscription list entry. It
 * registers one local field with BindingBase for that nested binding.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

public abstract class SubscriptionItemBindingBase extends BindingBase {

    public static final int DEFAULT_VALUE;

    public final TextView bannerText;

    public final SubscriptionOfferBindingBase priceItemBinding;

    static {
        DEFAULT_VALUE = 0;
    }

    public SubscriptionItemBindingBase(DataBindingComponent bindingComponent, View root, SubscriptionOfferBindingBase priceItemBinding, TextView bannerText) {
        // The single local field is id 0, which SubscriptionListBinding.onFieldChange() treats as
        // the price item.
        super(1, root, bindingComponent);
        this.priceItemBinding = priceItemBinding;
        this.bannerText = bannerText;
    }
}
