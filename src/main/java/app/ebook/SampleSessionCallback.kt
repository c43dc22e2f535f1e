/*
 * Reacts to sample playback DownloadState changes on OnboardingFragment. RUNNING activates the
 * volume bar and begins or resumes a ReadingSession. PAUSED clears the bar and pauses the session,
 * and other states, null included, only clear the bar. Kind 0 reads book data from
 * preLoginViewModel, and every other kind reads it from postLoginViewModel. A session begins, and
 * the media-start event is tracked, only when none is current and both book and nfxData exist.
 */
package app.ebook

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.speech.DownloadState
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.ui.App
import db.Callback2
import java.util.Date

class SampleSessionCallback(
  private val fragment: OnboardingFragment,
  private val startTimeMillis: Long,
  private val kind: Int
) : Callback2 {
  /**
   * Inline getter, so this alias has no backing field.
   */
  private inline val f: OnboardingFragment get() = fragment

  override fun invoke(arg: Any?): Any? = when (kind) {
    0 -> f.run {
      when (arg as DownloadState?) {
        DownloadState.RUNNING -> {
          sampleOnboardingBinding.volumeBar.isActivated = true

          val bookVal = f.preLoginViewModel.book
          val nfxDataVal = f.preLoginViewModel.nfxData
          // An existing session or missing book data falls to the else branch, which resumes the
          // current session if any.
          if (ReadingSession.current == null && bookVal != null && nfxDataVal != null) {
            // Uses the present time when the view model holds no start date.
            val startDate = preLoginViewModel.startDate.value ?: Date()
            val readingSession =
              ReadingSession.begin(bookVal, nfxDataVal, startDate, false)
            val sessionId = readingSession.mSessionIdForFirebase

            val startTime = (System.currentTimeMillis() / 1000).toInt()
            // Whole seconds since startTimeMillis; for example, 12,800 ms later gives 12, since
            // integer division drops the remainder.
            val delayTime = ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()

            val cm = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nc = cm.getNetworkCapabilities(cm.activeNetwork)
            // True when capabilities are null or lack the internet capability.
            val noInternet = !(nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)

            AnalyticsTracker.trackEvent(AnalyticsEvents.mediaStartEvent(bookVal, sessionId,
                startTime, delayTime, false, noInternet, false, ""))
          } else {
            ReadingSession.current?.resume()
          }
        }
        DownloadState.PAUSED -> {
          sampleOnboardingBinding.volumeBar.isActivated = false
          sampleOnboardingBinding.volumeBar.progress = 0
          ReadingSession.current?.pause()
        }
        else -> {
          sampleOnboardingBinding.volumeBar.isActivated = false
          sampleOnboardingBinding.volumeBar.progress = 0
        }
      }
      Unit
    }
    else -> f.run {
      // Same flow as kind 0, but book, nfxData and startDate come from postLoginViewModel.
      when (arg as DownloadState?) {
        DownloadState.RUNNING -> {
          sampleOnboardingBinding.volumeBar.isActivated = true

          val bookVal = f.postLoginViewModel.book
          val nfxDataVal = f.postLoginViewModel.nfxData
          if (ReadingSession.current == null && bookVal != null && nfxDataVal != null) {
            val startDate = postLoginViewModel.startDate.value ?: Date()
            val readingSession =
              ReadingSession.begin(bookVal, nfxDataVal, startDate, false)
            val sessionId = readingSession.mSessionIdForFirebase

            val startTime = (System.currentTimeMillis() / 1000).toInt()
            val delayTime = ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()

            val cm = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nc = cm.getNetworkCapabilities(cm.activeNetwork)
            val noInternet = !(nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)

            AnalyticsTracker.trackEvent(AnalyticsEvents.mediaStartEvent(bookVal, sessionId,
                startTime, delayTime, false, noInternet, false, ""))
          } else {
            ReadingSession.current?.resume()
          }
        }
        DownloadState.PAUSED -> {
          sampleOnboardingBinding.volumeBar.isActivated = false
          sampleOnboardingBinding.volumeBar.progress = 0

          ReadingSession.current?.pause()
        }
        else -> {
          sampleOnboardingBinding.volumeBar.isActivated = false
          sampleOnboardingBinding.volumeBar.progress = 0
        }
      }
      Unit
    }
  }
}
