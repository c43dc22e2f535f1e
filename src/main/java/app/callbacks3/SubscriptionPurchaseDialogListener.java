/*
 * Dialog button listener for SubscriptionPurchaseActivity: mode 0 only finishes the activity,
 * while any other mode starts MainActivity with a fixed flag value and then finishes, so the user
 * leaves the purchase screen either way.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.content.Intent;

import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity;

public final class SubscriptionPurchaseDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SubscriptionPurchaseActivity activity;

    public SubscriptionPurchaseDialogListener(SubscriptionPurchaseActivity subscriptionPurchaseActivity, int i) {
        this.mode = i;
        this.activity = subscriptionPurchaseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        SubscriptionPurchaseActivity subscriptionPurchaseActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = SubscriptionPurchaseActivity.NO_FLAGS;
                // Returns to the previous screen in the task without opening MainActivity.
                subscriptionPurchaseActivity.finish();
                return;
            default:
                int i3 = SubscriptionPurchaseActivity.NO_FLAGS;
                Intent intent = new Intent(subscriptionPurchaseActivity, (Class<?>) MainActivity.class);
                intent.setFlags(268468224);
                // startActivity comes before finish so MainActivity is launched while this
                // activity still exists as its source.
                subscriptionPurchaseActivity.startActivity(intent);
                subscriptionPurchaseActivity.finish();
                return;
        }
    }
}
