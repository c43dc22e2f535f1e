/*
 * Binds one subscription offer's price views, which have no bound expressions. invalidateAll()
 * sets the flag to 1 and requests a rebind, executeBindings() resets it, and hasPendingBindings()
 * reports a nonzero flag, all under the instance lock. onFieldChange() ignores every id.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

public final class SubscriptionOfferBinding extends SubscriptionOfferBindingBase {
    /**
     * Maps seven view ids to slots 1 through 7, including the guideline and the prices layout.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewIdMap.put(R.id.tv_subscription_offer_period, 1);
        sViewIdMap.put(R.id.gl_item_subscription_product, 2);
        sViewIdMap.put(R.id.cl_subscription_prices, 3);
        sViewIdMap.put(R.id.tv_subscription_offer_comparison_price, 4);
        sViewIdMap.put(R.id.tv_subscription_offer_current_price, 5);
        sViewIdMap.put(R.id.tv_subscription_offer_monthly_period, 6);
        sViewIdMap.put(R.id.tv_subscription_cancel_text, 7);
    }

    /**
     * Forwards the six views to the base; the guideline has no parameter here.
     */
    public SubscriptionOfferBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout pricesLayout, TextView periodText, TextView comparisonPriceText,
            TextView currentPriceText, TextView monthlyPeriodText, TextView cancelText) {
        super(bindingComponent, root, pricesLayout, periodText, comparisonPriceText,
                currentPriceText, monthlyPeriodText, cancelText);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is updated, so resetting the flag completes the rebind, including when the
            // parent runs it through executeBindingsOn.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any flag with 1 before requestRebind().
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object value) {
        // Returns false for every id because the base registers zero local fields.
        return false;
    }
}
