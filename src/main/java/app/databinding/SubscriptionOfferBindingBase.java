/*
 * Holds the price views of one subscription offer as final fields and registers zero local fields
 * with BindingBase. SubscriptionItemBindingBase keeps an instance of this type as its nested price
 * item.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class SubscriptionOfferBindingBase extends BindingBase {
    public final TextView currentPriceText;
    public final TextView comparisonPriceText;
    public final TextView monthlyPeriodText;
    public final ConstraintLayout pricesLayout;
    public final TextView cancelText;
    public final TextView periodText;

    /**
     * The parameter order (pricesLayout, periodText, comparisonPriceText, currentPriceText,
     * monthlyPeriodText, cancelText) differs from the field declaration order.
     */
    public SubscriptionOfferBindingBase(DataBindingComponent bindingComponent, View root,
            ConstraintLayout pricesLayout, TextView periodText, TextView comparisonPriceText,
            TextView currentPriceText, TextView monthlyPeriodText, TextView cancelText) {
        super(0, root, bindingComponent);
        this.pricesLayout = pricesLayout;
        this.periodText = periodText;
        this.comparisonPriceText = comparisonPriceText;
        this.currentPriceText = currentPriceText;
        this.monthlyPeriodText = monthlyPeriodText;
        this.cancelText = cancelText;
    }
}
