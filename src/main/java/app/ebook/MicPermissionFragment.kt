package app.ebook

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
import app.callbacks3.BaseActivity
import com.quaredex.book.R
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity

/**
 * Onboarding screen asking for microphone access. Allow uses index 0 and cancel uses index 1 of
 * MicPermissionClickListener.
 */
open class MicPermissionFragment : Fragment() {

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_required_permission, container, false)

        view.findViewById<Button>(R.id.allowButton)!!.setOnClickListener(MicPermissionClickListener(this, 0))
        view.findViewById<Button>(R.id.cancelButton)!!.setOnClickListener(MicPermissionClickListener(this, 1))

        return view
    }

    final override fun onStart() {
        super.onStart()

        // Hides the pre-login onboarding header while this screen is started.
        if (activity is PreLoginOnboardingActivity) {
            (requireActivity() as? PreLoginOnboardingActivity)?.preLoginOnboardingDataBinding?.clProgressBarContainer?.visibility = View.GONE
        }
    }

    final override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "onboard_mic_access_declined")

        // Checked on every resume, including the return from the permission prompt. Once access is
        // granted, onboarding advances to step 3 in pre-login or step 4 in post-login, both through
        // stepLiveData so that the sample start's navigateNextFragment counts on from there.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            App.micPermissionGranted.value = true

            // Any host that is not pre-login is cast to PostLoginOnboardingActivity, which throws
            // if it is neither.
            if (activity is PreLoginOnboardingActivity) {
                (activity as PreLoginOnboardingActivity).showStep(3)
            }
            else {
                (activity as PostLoginOnboardingActivity).postLoginOnboardingViewModel.stepLiveData.value = 4
            }

            // Fails if the host context is not a BaseActivity
            context as BaseActivity
        }
    }
}
