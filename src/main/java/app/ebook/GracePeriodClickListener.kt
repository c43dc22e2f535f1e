/*
 * Buttons of OnboardingGracePeriodFragment. num 0 marks onboarding complete, starts MainActivity
 * and finishes the current activity. Any other num asks RevenueCat whether payments can be made,
 * reports to CallbackWrapper branch 29, and does nothing when there is no context.
 */
package app.ebook

import android.content.Intent
import android.view.View
import com.quaredex.book.ui.activities.MainActivity
import com.revenuecat.purchases.Purchases
import app.callbacks4.CallbackWrapper
import app.prinetix.OnboardingPrefs

class GracePeriodClickListener(
    private val class_instance: OnboardingGracePeriodFragment,
    private val num: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (num) {
        0 -> class_instance.apply{
            OnboardingPrefs.markOnboardingCompleted()
            startActivity(Intent(context, MainActivity::class.java))
            requireActivity().finish()
        }
        else -> class_instance.context?.let { context ->
            Purchases.canMakePayments(context, callback = CallbackWrapper(class_instance, 29))
        }
    }
  }
}
