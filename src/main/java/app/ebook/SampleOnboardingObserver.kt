/*
 * Routes onboarding state values to the sample onboarding screen of OnboardingFragment, where kind
 * picks the type arg is cast to and the view it updates. A value of the wrong type throws
 * ClassCastException. Null changes nothing in any kind except 1 and 6.
 */
package app.ebook

import android.text.Html
import android.view.View
import app.prinetix.PreLoginPlaybackState
import app.speech.DownloadState
import com.quaredex.book.R
import db.Callback2

class SampleOnboardingObserver(private val fragment: OnboardingFragment, private val kind: Int) : Callback2 {
  override fun invoke(arg: Any?): Any? = fragment.run {
    // Kinds 0–4 and 5–9 mirror each other. Kinds 0 and 5 read the playback state, and
    // the rest handle the same types.
    when (kind) {
      // Only PLAY sets the sample and credit text; every other state, null included, leaves the
      // screen as is.
      0 -> when (arg as PreLoginPlaybackState?) {
        PreLoginPlaybackState.PLAY -> {
          sampleOnboardingBinding.instructionText.text = getString(R.string.sample_onboarding_sample_text)
          sampleOnboardingBinding.titleText.text = getString(R.string.sample_onboarding_author_credit)
        }
        else -> {
          // do nothing
        }
      }
      1 -> sampleOnboardingBinding.instructionText.text = Html.fromHtml(arg as String?)
      2 -> {
        // The cast only checks the type: a non-Int throws, and the smart cast lets the next line
        // assign arg as an Int.
        arg as Int?
        if (arg != null) sampleOnboardingBinding.volumeBar.progress = arg
      }
      // Comparing with true makes both null and false skip the dialog.
      3 -> if (arg as Boolean? == true) showTimeoutWarningDialog()
      4 -> {
        when (arg as DownloadState?) {
          // Only RUNNING reveals the image; no branch here hides it again.
          DownloadState.RUNNING -> sampleOnboardingBinding.startReadingAloudImage.visibility = View.VISIBLE
          else -> {
            // do nothing
          }
        }
        Unit
      }
      5 -> when (arg as PreLoginPlaybackState?) {
        PreLoginPlaybackState.PLAY -> {
          sampleOnboardingBinding.instructionText.text = getString(R.string.sample_onboarding_sample_text)
          sampleOnboardingBinding.titleText.text = getString(R.string.sample_onboarding_author_credit)
        }
        else -> {
          // do nothing
        }
      }
      6 -> sampleOnboardingBinding.instructionText.text = Html.fromHtml(arg as String?)
      7 -> {
        arg as Int?
        if (arg != null) sampleOnboardingBinding.volumeBar.progress = arg
      }
      8 -> if (arg as Boolean? == true) showTimeoutWarningDialog()
      else -> {
        when (arg as DownloadState?) {
          DownloadState.RUNNING -> sampleOnboardingBinding.startReadingAloudImage.visibility = View.VISIBLE
          else -> {
            // do nothing
          }
        }
        Unit
      }
    }
    // invoke returns Unit whichever branch ran.
    Unit
  }
}
