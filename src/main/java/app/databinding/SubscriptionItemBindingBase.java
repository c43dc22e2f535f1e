package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class SubscriptionItemBindingBase extends f0.g_2 {

    public static final int DEFAULT_VALUE;

    public final TextView bannerText;

    public final SubscriptionOfferBindingBase priceItemBinding;

    static {
        DEFAULT_VALUE = 0;
    }

    public SubscriptionItemBindingBase(f0.c_2 bindingComponent, View root, SubscriptionOfferBindingBase priceItemBinding, TextView bannerText) {
        // 1 matches the single id, 0, that SubscriptionListBinding.T() accepts for
        // priceItemBinding.
        super(1, root, bindingComponent);
        this.priceItemBinding = priceItemBinding;
        this.bannerText = bannerText;
    }
}
