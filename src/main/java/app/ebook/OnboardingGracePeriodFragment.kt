/*
 * Onboarding screen that tells a new user about the grace period. The body text gets three
 * arguments: a fixed "0", the grace-period length in days from FreeReadLimits prefs (0 if unset),
 * and FreeReadLimits.gracePeriodEnd(). The continue and read-more controls use
 * GracePeriodClickListener 0 and 1.
 */
package app.ebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.GracePeriodBaseBinding
import app.analytics2.AnalyticsTracker
import app.prinetix.FreeReadLimits
import app.prinetix.OnboardingPrefs
import com.quaredex.book.R

class OnboardingGracePeriodFragment: Fragment() {

  private lateinit var gracePeriodBinding: GracePeriodBaseBinding
  val screenName: String = "onboarding_grace_period"

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

    gracePeriodBinding = GracePeriodBaseBinding.inflate(inflater, container, false)
    gracePeriodBinding.upsellText.text = getString(
        R.string.grace_period_onboarding_body_text,
        "0",
        FreeReadLimits.prefs.getLong("newUserGracePeriodDays", 0).toString(),
        FreeReadLimits.gracePeriodEnd())
    gracePeriodBinding.continueButton.setOnClickListener(GracePeriodClickListener(this, 0))
    gracePeriodBinding.readMoreText.setOnClickListener(GracePeriodClickListener(this, 1))
    // The seen flag is written as soon as the view is built, before any button is pressed, and
    // apply saves it asynchronously.
    OnboardingPrefs.prefs.edit().putBoolean("userSeenGracePeriod", true).apply()

    return gracePeriodBinding.root
  }

  override fun onResume() {
    super.onResume()
    AnalyticsTracker.trackScreen(requireActivity(), "onboard_grace_period")
  }
}
