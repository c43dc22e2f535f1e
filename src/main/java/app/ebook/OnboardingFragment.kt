/*
 * Runs an onboarding sample step inside either the pre-login or post-login onboarding activity,
 * using that activity's view model. onCreate picks the view model, shows the host's background
 * container and starts playback by writing PLAY to playbackState. onCreateView relies on that
 * choice when it registers observers on download state, playback state, progress, level and
 * finished, and attaches the continue and troubleshoot click listeners. Each registration is tied
 * to viewLifecycleOwner, and the integer passed to each observer or listener selects its
 * behaviour. finishOnboarding marks onboarding completed, stops playback, logs completion and
 * sends the user onward according to the host type.
 */
package app.ebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.MediaState
import app.analytics2.VideoState
import app.callbacks3.FunctionObserver
import app.databinding.OnboardingSampleBindingBase
import app.dialogs.DialogActionListener
import app.prinetix.AlertDialogs
import app.prinetix.OnboardingPrefs
import app.prinetix.PreLoginPlaybackState
import app.viewmodels.PostLoginOnboardingViewModel
import app.viewmodels.PreLoginOnboardingViewModel
import app.startup.LazyValueProvider
import com.quaredex.book.R
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity

class OnboardingFragment : Fragment() {

    /**
     * Assigned in onCreateView and returned as the fragment's root view.
     */
    lateinit var sampleOnboardingBinding: OnboardingSampleBindingBase
    /**
     * Only one of these two view models is ever assigned, depending on the host. Reading the other
     * throws UninitializedPropertyAccessException, so every use below checks the same activity
     * type first.
     */
    lateinit var preLoginViewModel: PreLoginOnboardingViewModel
    lateinit var postLoginViewModel: PostLoginOnboardingViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be one of the two onboarding activities. Any other host fails the cast in
        // the else branch with ClassCastException.
        if (activity is PreLoginOnboardingActivity) {
            preLoginViewModel = (activity as PreLoginOnboardingActivity).preLoginOnboardingViewModel
        } else {
            postLoginViewModel = (activity as PostLoginOnboardingActivity).postLoginOnboardingViewModel
        }

        // Comparing with != true means a null value, not only false, also shows the install error
        // toast.
        if (App.asrInstalled.value != true)
            Toast.makeText(context,
                    getString(R.string.asr_install_error), Toast.LENGTH_LONG).show()
        when {
            activity is PreLoginOnboardingActivity -> {
                (activity as PreLoginOnboardingActivity).preLoginOnboardingDataBinding.clRepeatingBackground.visibility = View.VISIBLE
            }
            activity is PostLoginOnboardingActivity -> {
                (activity as PostLoginOnboardingActivity).postLoginOnboardingDataBinding.mRootLayout.visibility = View.VISIBLE
            }
        }

        // Playback starts before the view exists. LiveData hands its latest value to each observer
        // once it becomes active, so the playbackState observers registered in onCreateView still
        // receive PLAY.
        startSamplePlayback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        sampleOnboardingBinding = OnboardingSampleBindingBase.inflate(inflater, container, false)

        if (activity is PreLoginOnboardingActivity) {
            // The time is taken as the view is created and handed to SampleSessionCallback along
            // with the branch index.
            val startTime = System.currentTimeMillis()
            // Both observers on downloadState run on every change. The trailing integers select
            // the behaviour, and the pre-login and post-login branches use different indices.
            preLoginViewModel.downloadState.observe(viewLifecycleOwner, FunctionObserver(9, SampleSessionCallback(this, startTime, 0)))
            preLoginViewModel.downloadState.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 4)))

            preLoginViewModel.playbackState.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 5)))

            preLoginViewModel.progress.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 6)))

            preLoginViewModel.level.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 7)))

            // Both buttons use HelpFragmentClickListener. The pre-login branch passes indices 2
            // and 3, and the post-login branch passes 0 and 1.
            sampleOnboardingBinding.continueButton.setOnClickListener(HelpFragmentClickListener(this, 2))
            sampleOnboardingBinding.troubleshootImage.setOnClickListener(HelpFragmentClickListener(this, 3))

            // The finished observer is registered last, after all other observers and listeners
            // are in place.
            preLoginViewModel.finished.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 8)))

            return sampleOnboardingBinding.root
        } else {
            // This branch mirrors the pre-login one, with its own view model and its own set of
            // indices.
            val startTime = System.currentTimeMillis()
            postLoginViewModel.downloadState.observe(viewLifecycleOwner, FunctionObserver(9, SampleSessionCallback(this, startTime, 1)))
            postLoginViewModel.downloadState.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 9)))

            postLoginViewModel.playbackState.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 0)))

            postLoginViewModel.progress.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 1)))

            postLoginViewModel.level.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 2)))

            sampleOnboardingBinding.continueButton.setOnClickListener(HelpFragmentClickListener(this, 0))
            sampleOnboardingBinding.troubleshootImage.setOnClickListener(HelpFragmentClickListener(this, 1))

            postLoginViewModel.finished.observe(viewLifecycleOwner, FunctionObserver(9, SampleOnboardingObserver(this, 3)))

            return sampleOnboardingBinding.root
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this fragment from another screen logs the screen
        // again.
        AnalyticsTracker.trackScreen(requireActivity(), "onboard_demo")
    }

    /**
     * Onboarding is marked completed before any navigation. A pre-login host opens the main
     * activity when the user has a classroom and the auth activity otherwise. A post-login host
     * calls routeUser(false).
     */
    fun finishOnboarding() {
        OnboardingPrefs.markOnboardingCompleted()
        stopSamplePlayback()
        AnalyticsTracker.trackEvent(AnalyticsEvents.onboardCompleteEvent(true))
        when {
            activity is PreLoginOnboardingActivity -> {
                if (User.hasClassroom()) {
                    (activity as PreLoginOnboardingActivity).openMainActivity()
                } else {
                    (activity as PreLoginOnboardingActivity).openAuthActivity()
                }
            }
            activity is PostLoginOnboardingActivity -> {
                (activity as PostLoginOnboardingActivity).routeUser(false)
            }
        }

    }

    /**
     * Both branches write the same PreLoginPlaybackState.STOP value. The safe call skips the media
     * end record when there is no current ReadingSession.
     */
    fun stopSamplePlayback() {
        if (activity is PreLoginOnboardingActivity) {
            preLoginViewModel.playbackState.value = PreLoginPlaybackState.STOP
        } else {
            postLoginViewModel.playbackState.value = PreLoginPlaybackState.STOP
        }
        // The trailing lambda creates LazyValueProvider(4) and invokes it only when the lambda
        // itself is called.
        ReadingSession.current?.addMediaEndData(MediaState.PLAY, VideoState.ONBOARDING_EXIT, false, null, { LazyValueProvider(4)() })
    }

    /**
     * Called from onCreate, so the view model chosen there is already assigned.
     */
    fun startSamplePlayback() {
        if (activity is PreLoginOnboardingActivity) {
            preLoginViewModel.playbackState.value = PreLoginPlaybackState.PLAY
        } else {
            postLoginViewModel.playbackState.value = PreLoginPlaybackState.PLAY
        }
    }

    fun showTimeoutWarningDialog() {
        // Returns without a dialog when the fragment has no host activity.
        val activity = activity ?: return
        val dialog = AlertDialogs.createAlertDialog(
                activity,
                getString(R.string.read_timeout_warning_dialog_title),
                getString(R.string.sample_timeout_description),
                getString(R.string.read_timeout_warning_dialog_positive_button_label),
                getString(R.string.read_timeout_warning_dialog_negative_button_label),
                false,
                DialogActionListener(this, 2),
                true,
                true,
                true
        )

        // The dialog's button actions go to DialogActionListener with index 2.
        dialog.show()
    }

}
