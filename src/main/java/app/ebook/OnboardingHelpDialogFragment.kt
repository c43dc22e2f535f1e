package app.ebook

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SampleOnboardingHelpBinding
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import app.BaseDialogFragment
import com.quaredex.book.R
import com.quaredex.book.data.db.Event

/**
 * Help dialog with two buttons, handled by HelpClickListener with num 0 and 1.
 */
class OnboardingHelpDialogFragment: BaseDialogFragment() {

  private lateinit var sampleOnboardingHelpBinding: SampleOnboardingHelpBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

    sampleOnboardingHelpBinding = SampleOnboardingHelpBinding.inflate(inflater, container, false)

    return sampleOnboardingHelpBinding.root
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, not only the first time the dialog shows.
    AnalyticsTracker.trackScreen(requireActivity(), "onboard_demo_help_email_response")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    sampleOnboardingHelpBinding.firstButton.setOnClickListener(HelpClickListener(this, 0))
    sampleOnboardingHelpBinding.secondButton.setOnClickListener(HelpClickListener(this, 1))
  }

  /**
   * Called only when the dialog is cancelled, such as by back press or touch outside, not when
   * dismissed in code. It logs the close as "background".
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
