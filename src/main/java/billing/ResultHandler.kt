package billing

import android.content.Intent
import app.appcheck.AppCheckException
import app.core.DispatchingCallback
import app.ebook.OnboardingCompletedFragment
import app.media.StubMediaSupport
import app.prinetix.AlertDialogs
import app.prinetix.OnboardingPrefs
import com.google.android.gms.common.internal.J_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.revenuecat.purchases.interfaces.Callback

/**
 * kind picks how target is read. In onReceived, 1 means a ReadActivity and any other value an
 * OnboardingCompletedFragment. In then(), target is always a TokenCache. A true includeSku
 * forwards process_sku in onReceived and bypasses the cached token in then().
 */
class ResultHandler(val kind: Int, val target: Any, val includeSku: Boolean) : Continuation<Any?, Any?>, Callback<Boolean> {
    override fun onReceived(result: Boolean) {
        when (kind) {
            1 -> {
                (result as Boolean?)?.let {
                    val readActivity = target as ReadActivity
                    // Anonymous users are checked before the result value, so they get the account
                    // prompt and never reach the purchase screen from here.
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
                        if (includeSku) {
                            // A null processSku leaves the extra out rather than putting a null
                            // value.
                            readActivity.processSku?.let { sku ->
                                subscriptionActivityIntent.putExtra("process_sku", sku)
                            }
                        }
                        subscriptionActivityIntent.putExtra("upsell_origin", "book_player")
                        readActivity.startActivity(subscriptionActivityIntent)
                    } else {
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
                    // On success the hosting activity is finished right after launch, so
                    // launch_main_activity is sent with the intent.
                    val onboardFrag = target as OnboardingCompletedFragment
                    if (it) {
                        val subscriptionActivityIntent = Intent(onboardFrag.context, SubscriptionPurchaseActivity::class.java)
                        if (includeSku) {
                            onboardFrag.processSku?.let { sku ->
                                subscriptionActivityIntent.putExtra("process_sku", sku)
                            }
                        }
                        subscriptionActivityIntent.putExtra("upsell_origin", onboardFrag.screenSource)
                        subscriptionActivityIntent.putExtra("launch_main_activity", true)
                        onboardFrag.startActivity(subscriptionActivityIntent)
                        // Marked only after startActivity returns, so a throw there leaves
                        // onboarding unmarked.
                        OnboardingPrefs.markOnboardingCompleted()
                        onboardFrag.requireActivity().finish()
                    } else if (onboardFrag.context != null) {
                        AlertDialogs.createUpsellDialog(
                            onboardFrag.requireActivity(),
                            onboardFrag.getString(R.string.billing_unavailable_title_text),
                            onboardFrag.getString(R.string.billing_unavailable_title_description),
                            onboardFrag.getString(R.string.all_ok),
                            DispatchingCallback(onboardFrag, 25),
                            false
                        ).show()
                    }
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val tokenCache = target as TokenCache
        // With includeSku true the cache is never consulted.
        if (!includeSku) {
            val cachedToken = tokenCache.cachedToken
            if (cachedToken != null) {
                // Example: received at 1,000,000 ms with expiresIn 3,600,000 gives expiresAt
                // 4,600,000, so the token is reused only while now is below 4,300,000.
                val expiresAt = cachedToken.receivedAtMillis + cachedToken.expiresInMillis
                // Reuse the cached token only while it stays valid for more than five minutes
                if (expiresAt - System.currentTimeMillis() > 300000L) {
                    val validToken = tokenCache.cachedToken
                    J_2.g(validToken)
                    return Tasks.forResult(TokenResult(validToken!!.token as String, null))
                }
            }
        }
        // Every path that does not reuse the cached token ends here. The task still completes
        // successfully, so callers must read the exception inside TokenResult rather than rely on
        // task failure.
        val exception = AppCheckException("No AppCheckProvider installed.")
        return Tasks.forResult(TokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", exception))
    }
}
