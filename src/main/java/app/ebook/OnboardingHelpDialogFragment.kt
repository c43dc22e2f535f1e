/*
 * Shows the onboarding help dialog and reports it to analytics. Each resume logs the screen.
 * Cancelling, by back press or a tap outside, logs an onboard_troubleshoot event with
 * onboard_help_close set to background.
 */
package app.ebook

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.OnboardingTutorialHelpBinding
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import androidx.fragment.app.DialogFragment
import com.quaredex.book.R
import com.quaredex.book.data.db.Event

/**
 * Help dialog with two buttons, handled by OnboardHelpClickListener: 0 closes, 1 sends the e-mail.
 */
class OnboardingHelpDialogFragment: DialogFragment() {

  /**
   * Assigned in onCreateView and read in onViewCreated, which runs after it.
   */
  private lateinit var sampleOnboardingHelpBinding: OnboardingTutorialHelpBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

    sampleOnboardingHelpBinding = OnboardingTutorialHelpBinding.inflate(inflater, container, false)

    return sampleOnboardingHelpBinding.root
  }

  override fun onResume() {
    super.onResume()
    AnalyticsTracker.trackScreen(requireActivity(), "onboard_demo_help_email_response")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    sampleOnboardingHelpBinding.iconView.setOnClickListener(OnboardHelpClickListener(this, 0))
    sampleOnboardingHelpBinding.actionButton.setOnClickListener(OnboardHelpClickListener(this, 1))
  }

  /**
   * onCancel runs only when the dialog is cancelled, not when dismiss() is called, so closing
   * through listener 0 does not log this event.
   */
  override fun onCancel(dialog: DialogInterface) {
    AnalyticsTracker.trackEvent(
      Event(
        "onboard_troubleshoot",
        mapOf("onboard_help_close" to StringValue("background"))
      )
    )
  }
}
