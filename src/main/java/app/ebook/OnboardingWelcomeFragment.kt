/*
 * First onboarding screen. Its continue button gets a DispatchClickListener with code 16. After a
 * permission result with the matching request code, it moves the PreLoginOnboardingActivity to
 * step 3 if the microphone permission is held, or to step 2 if not. It then logs whether mic
 * access is recorded in App.sessionState. On resume it logs the "onboard_start" screen.
 */
package app.ebook

import androidx.core.view.ViewCompat
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.listeners.DispatchClickListener
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity

open class OnboardingWelcomeFragment : Fragment() {

    /**
     * Results arriving with any other code are ignored by onRequestPermissionsResult.
     */
    val requestCode = 1

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding_welcome, container, false)
        ViewCompat.requireViewById<Button>(view, R.id.continueButton).setOnClickListener(
            DispatchClickListener(
                this,
                16
            )
        )
        return view
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: kotlin.Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == this.requestCode) {
            // An empty result array, as from a cancelled request, is handled as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Both branches re-check the real permission state through
                // requestMicrophonePermission, not grantResults.
                requestMicrophonePermission()
            } else {
                requestMicrophonePermission()
                // Set only on a grant; after a denial any earlier value is kept and is what gets
                // logged.
                App.sessionState.value = true
            }

                AnalyticsTracker.trackEvent(
                Event(
                  "onboard_mic_access", mapOf(
                  Pair("mic_access_allow",
                  BooleanValue(
                   App.sessionState.value as Boolean? ?: false
                  )
                ))
            ))
        }
    }

    final override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "onboard_start")
    }

    /**
     * Does nothing if the host activity is not a PreLoginOnboardingActivity.
     */
    fun requestMicrophonePermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            (activity as? PreLoginOnboardingActivity)?.showStep(
                3
            )
        } else {
            (activity as? PreLoginOnboardingActivity)?.showStep(2)
        }
    }
}
