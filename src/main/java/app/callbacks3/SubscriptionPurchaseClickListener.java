/*
 * Click handler for SubscriptionPurchaseActivity: mode 0 acts as the back button through
 * onBackPressed, and every other mode calls startPurchase.
 */
package app.callbacks3;

import android.view.View;

import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity;

public final class SubscriptionPurchaseClickListener implements View.OnClickListener {
    public final int mode;
    public final SubscriptionPurchaseActivity activity;

    public SubscriptionPurchaseClickListener(SubscriptionPurchaseActivity subscriptionPurchaseActivity, int i) {
        this.mode = i;
        this.activity = subscriptionPurchaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubscriptionPurchaseActivity subscriptionPurchaseActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = SubscriptionPurchaseActivity.NO_FLAGS;
                // Going through onBackPressed keeps any back handling the activity defines, rather
                // than finishing it directly.
                subscriptionPurchaseActivity.onBackPressed();
                return;
            default:
                int i2 = SubscriptionPurchaseActivity.NO_FLAGS;
                // Nothing but mode 0 is checked, so a listener built with any other number starts
                // a purchase.
                subscriptionPurchaseActivity.startPurchase();
                return;
        }
    }
}
