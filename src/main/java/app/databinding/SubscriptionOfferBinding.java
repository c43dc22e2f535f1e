package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

/**
 * No variables. dirtyFlags here is only ever 0 or 1.
 */
public final class SubscriptionOfferBinding extends SubscriptionOfferBindingBase {
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewIdMap.put(R.id.tv_subscription_offer_period, 1);
        // Slot 2 has no field in the base class.
        sViewIdMap.put(R.id.gl_item_subscription_product, 2);
        sViewIdMap.put(R.id.cl_subscription_prices, 3);
        sViewIdMap.put(R.id.tv_subscription_offer_comparison_price, 4);
        sViewIdMap.put(R.id.tv_subscription_offer_current_price, 5);
        sViewIdMap.put(R.id.tv_subscription_offer_monthly_period, 6);
        sViewIdMap.put(R.id.tv_subscription_cancel_text, 7);
    }

    public SubscriptionOfferBinding(f0.c_2 bindingComponent, View root,
            ConstraintLayout pricesLayout, TextView periodText, TextView comparisonPriceText,
            TextView currentPriceText, TextView monthlyPeriodText, TextView cancelText) {
        super(bindingComponent, root, pricesLayout, periodText, comparisonPriceText,
                currentPriceText, monthlyPeriodText, cancelText);
    }

    @Override
    public void L() {
        synchronized (this) {
            // Only the flag is cleared; no view is written.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean O() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void Q() {
        synchronized (this) {
            // Replaces any flag with 1 before U().
            dirtyFlags = 1;
        }
        U();
    }

    @Override
    public boolean T(int variableId, Object value) {
        return false;
    }
}
