package app.ebook

import android.content.Intent
import android.view.View
import com.quaredex.book.ui.activities.MainActivity
import com.revenuecat.purchases.Purchases
import androidx.appcompat.app.AlertDialog
import com.quaredex.book.R
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.revenuecat.purchases.interfaces.Callback
import app.prinetix.OnboardingPrefs

/**
 * num 0 finishes onboarding and opens the main screen. Any other value checks whether payments are
 * possible.
 */
class GracePeriodClickListener(
    private val class_instance: OnboardingGracePeriodFragment,
    private val num: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (num) {
        0 -> class_instance.apply{
            // Recorded before the activity switch.
            OnboardingPrefs.markOnboardingCompleted()
            startActivity(Intent(context, MainActivity::class.java))
            requireActivity().finish()
        }
        else -> class_instance.context?.let { context ->
            // As on the library screen: the purchase screen when billing works, else a notice.
            Purchases.canMakePayments(context, callback = object : Callback<Boolean> {
                override fun onReceived(result: Boolean) {
                    if (result) {
                        context.startActivity(Intent(context, SubscriptionPurchaseActivity::class.java)
                            .putExtra("upsell_origin", class_instance.screenName))
                    } else {
                        AlertDialog.Builder(context)
                            .setTitle(R.string.billing_unavailable_title_text)
                            .setMessage(R.string.billing_unavailable_title_description)
                            .setPositiveButton(R.string.all_ok, null)
                            .show()
                    }
                }
            })
        }
    }
  }
}
