/*
 * Acts on the answer to whether purchases can be made, either in the reader screen or at the end
 * of onboarding. A true answer builds an intent for SubscriptionPurchaseActivity, optionally
 * carrying a plan identifier as process_sku and always tagging where the upsell came from. A false
 * answer shows a billing-unavailable dialog instead. The reader path first sends anonymous users
 * to an account prompt, and the onboarding path also closes out onboarding and its host activity
 * after starting the purchase screen.
 */
package billing

import android.content.Intent
import app.core.DispatchingCallback
import app.ebook.OnboardingCompletedFragment
import app.media.StubMediaSupport
import app.prinetix.AlertDialogs
import app.prinetix.OnboardingPrefs
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.revenuecat.purchases.interfaces.Callback

/**
 * Whether purchases can be made: kind 1 means target is a ReadActivity and any other value an
 * OnboardingCompletedFragment. A true includeSku forwards process_sku.
 */
class ResultHandler(val kind: Int, val target: Any, val includeSku: Boolean) : Callback<Boolean> {
    override fun onReceived(result: Boolean) {
        when (kind) {
            1 -> {
                (result as Boolean?)?.let {
                    // The cast throws if target is not a ReadActivity.
                    val readActivity = target as ReadActivity
                    // Anonymous users get the account prompt whatever the result, so a true answer
                    // never opens the purchase screen for them.
                    if (User.isAnonymous()) {
                        AlertDialogs.createAlertDialog(
                            readActivity,
                            readActivity.getString(R.string.log_in_or_create_account_title),
                            readActivity.getString(R.string.subscription_need_account_body),
                            readActivity.getString(R.string.all_continue),
                            readActivity.getString(R.string.all_cancel),
                            true,
                            StubMediaSupport(12),
                            true
                        ).show()
                    } else if (it) {
                        val subscriptionActivityIntent = Intent(readActivity, SubscriptionPurchaseActivity::class.java)
                        // With includeSku false, or processSku null, the intent carries no
                        // process_sku extra.
                        if (includeSku) {
                            readActivity.processSku?.let { sku ->
                                subscriptionActivityIntent.putExtra("process_sku", sku)
                            }
                        }
                        // The reader path always uses the fixed origin book_player, while
                        // onboarding passes the fragment's upsellSource.
                        subscriptionActivityIntent.putExtra("upsell_origin", "book_player")
                        readActivity.startActivity(subscriptionActivityIntent)
                    } else {
                        // Reached only for a signed-in user when the result is false.
                        AlertDialogs.createInfoDialog(
                            readActivity,
                            readActivity.getString(R.string.billing_unavailable_title_text),
                            readActivity.getString(R.string.billing_unavailable_title_description),
                            false
                        ).show()
                    }
                }
            }
            else -> {
                (result as Boolean?)?.let {
                    val onboardFrag = target as OnboardingCompletedFragment
                    if (it) {
                        val subscriptionActivityIntent = Intent(onboardFrag.context, SubscriptionPurchaseActivity::class.java)
                        if (includeSku) {
                            // Here the sku comes from planTermsText, not from a processSku field.
                            onboardFrag.planTermsText?.let { sku ->
                                subscriptionActivityIntent.putExtra("process_sku", sku)
                            }
                        }
                        subscriptionActivityIntent.putExtra("upsell_origin", onboardFrag.upsellSource)
                        subscriptionActivityIntent.putExtra("launch_main_activity", true)
                        onboardFrag.startActivity(subscriptionActivityIntent)
                        // Onboarding is marked completed and the host activity is finished right
                        // after the purchase screen starts, so that activity no longer sits on the
                        // back stack.
                        OnboardingPrefs.markOnboardingCompleted()
                        onboardFrag.requireActivity().finish()
                    } else if (onboardFrag.context != null) {
                        // Unlike the reader's info dialog, this is a confirm dialog whose OK press
                        // is routed through DispatchingCallback and also dismisses it.
                        AlertDialogs.createConfirmDialog(
                            onboardFrag.requireActivity(),
                            onboardFrag.getString(R.string.billing_unavailable_title_text),
                            onboardFrag.getString(R.string.billing_unavailable_title_description),
                            onboardFrag.getString(R.string.all_ok),
                            false,
                            DispatchingCallback(onboardFrag, 25),
                            dismissOnPositive = true
                        ).show()
                    }
                }
            }
        }
    }
}
