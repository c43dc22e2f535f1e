/*
 * Click handler for RedeemPurchaseActivity: mode 0 goes to MainActivity and finishes the screen;
 * any other mode signs everything out, restarts at AuthActivity with a fixed flag value, finishes,
 * and then logs an access-code redeem event for the activity's user id.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.RedeemPurchaseActivity;

import app.analytics2.AnalyticsEvents;
import app.analytics2.AnalyticsTracker;
import app.prinetix.SessionManager;

public final class RedeemClickListener implements View.OnClickListener {
    public final int mode;
    public final RedeemPurchaseActivity activity;

    public RedeemClickListener(RedeemPurchaseActivity redeemPurchaseActivity, int i) {
        this.mode = i;
        this.activity = redeemPurchaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RedeemPurchaseActivity redeemPurchaseActivity = this.activity;
        switch (this.mode) {
            case 0:
                redeemPurchaseActivity.startActivity(new Intent(redeemPurchaseActivity, (Class<?>) MainActivity.class));
                redeemPurchaseActivity.finish();
                return;
            default:
                SessionManager.INSTANCE.signOutEverything(redeemPurchaseActivity);
                Intent intent = new Intent(redeemPurchaseActivity, (Class<?>) AuthActivity.class);
                intent.setFlags(268468224);
                redeemPurchaseActivity.startActivity(intent);
                redeemPurchaseActivity.finish();
                // The event is built after finish(); finish only schedules teardown, so the
                // activity's getUserId can still be called here.
                String tag = AnalyticsTracker.TAG;
                String userId = redeemPurchaseActivity.getUserId();
                // A missing user id is replaced by an empty string rather than passed on as null.
                if (userId == null) {
                    userId = "";
                }
                AnalyticsTracker.trackEvent(AnalyticsEvents.INSTANCE.accessCodeRedeemEvent(userId));
                return;
        }
    }
}
