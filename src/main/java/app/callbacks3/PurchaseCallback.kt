/*
 * Receives a yes/no billing answer from RevenueCat's Purchases and reacts on the
 * SubscriptionPurchaseActivity. With type 0, false shows the no-billing dialog, while true either
 * shows a non-cancelable already-subscribed dialog or asks Purchases.canMakePayments again with a
 * type 1 instance; any other type only shows the no-billing dialog on false.
 */
package app.callbacks3

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.Callback

class PurchaseCallback(private val activity: SubscriptionPurchaseActivity, private val type: Int) : Callback<Boolean>
{
    @Override override fun onReceived(result: Boolean)
    {
        result?.let {
            when (type)
            {
                0 ->
                {
                    if (!it)
                    {
                        activity.showNoBillingDialog()
                    }
                    else
                    {
                        if (User.hasSubscription())
                        {
                            // The continue button hands off to SubscriptionPurchaseDialogListener
                            // with 1; the dialog cannot be dismissed another way.
                            MaterialAlertDialogBuilder(activity)
                                .setTitle(activity.getString(R.string.redeem_already_subscribed_error_title))
                                .setCancelable(false)
                                .setPositiveButton(R.string.all_continue, SubscriptionPurchaseDialogListener(activity, 1)).show()
                        }
                        else
                        {
                            // The second round uses type 1, so its true answer ends the chain
                            // instead of checking again.
                            Purchases.canMakePayments(activity, callback = PurchaseCallback(activity, 1))
                        }
                    }
                }
                else ->
                {
                    if (!it)
                    {
                        activity.showNoBillingDialog()
                    }
                }
            }

        }
    }
}
