/*
 * Runs the onboarding shown before sign-in: the ViewModel's stepLiveData holds the current step,
 * and its observer hands each value to the companion showStep. That method swaps in the step
 * fragment and marks progress tabs. On first creation the start step is the grace period when the
 * launching intent asks for it, and otherwise the intro. The sample reading works as after
 * sign-in: the book and cover are loaded, ReadService is bound, and showReadingNotification starts
 * listening and restarts the timeout timer. openAuthActivity and openMainActivity store a
 * completion flag in OnboardingPrefs, which onDestroy checks before marking onboarding completed.
 */
package com.quaredex.book.ui.activities.mvvm

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import playback.MediaPlaybackController
import app.analytics.PreLoginOnboardingCallback
import app.callbacks3.ActionHandler
import app.callbacks3.BaseActivity
import app.callbacks3.FunctionObserver
import app.database.ServiceConnectionHandler
import app.databinding.PreLoginBinding
import app.ebook.MicPermissionFragment
import app.ebook.OnboardingFragment
import app.ebook.OnboardingGracePeriodFragment
import app.ebook.OnboardingWelcomeFragment
import app.prinetix.OnboardingPrefs
import onboarding.IntroOnboardingFragment
import onboarding.SampleStartOnboardingFragment
import app.speech.RecognitionListener
import app.viewmodels.PreLoginOnboardingViewModel
import com.quaredex.book.R
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.repositories.NfxMediaRepository
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.nfxlib.data.db.AudioCue
import com.quaredex.nfxlib.services.ReadService
import java.lang.ref.WeakReference

class PreLoginOnboardingActivity : BaseActivity(), RecognitionListener {

    lateinit var preLoginOnboardingViewModel: PreLoginOnboardingViewModel
    lateinit var preLoginOnboardingDataBinding: PreLoginBinding
    private val fragmentManager = supportFragmentManager

    /**
     * The callback releases the service's reading resources. Each bookmark starts the timer,
     * showReadingNotification restarts it and onDestroy cancels it.
     */
    val timeoutTimer = MediaPlaybackController(duration = 90000, interval = 0) {
        readService?.releaseResources()
    }
    /**
     * Set once the ViewModel exists, just before the step observer is registered.
     */
    var initialized = false

    var serviceBound = false

    var readService: ReadService? = null
    val serviceConnection = ServiceConnectionHandler(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        preLoginOnboardingDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_pre_login_onboarding)
        setupWindow()
        preLoginOnboardingViewModel = ViewModelProvider(this).get(PreLoginOnboardingViewModel::class.java)
        initialized = true
        // Because the step lives in the ViewModel, a recreated activity redisplays the retained
        // step as soon as it observes.
        preLoginOnboardingViewModel.stepLiveData.observe(this) { step -> showStep(this, step) }

        val viewModel = preLoginOnboardingViewModel
        NfxMediaRepository.onboardingBook { it?.let { book ->
            viewModel.book = book
        } }

        val bookImageLiveData = viewModel.bookLiveData.map { book ->
            book?.let { NfxMediaRepository.getCoverImage(book) }
        }
        // The empty observer keeps the mapped cover LiveData computing, since the timer observer
        // reads its value.
        bookImageLiveData.observe(this) { }
        preLoginOnboardingViewModel.timerLiveData.observe(this) {
            bookImageLiveData.value?.let { showReadingNotification() }
        }

        preLoginOnboardingDataBinding
        preLoginOnboardingViewModel
        // The sample's PLAY (ActionHandler kind 3) waits on this; it loads the sample's soundscape
        // once the speech model is installed (kind 0), and the load's callback starts the reading.
        val soundscapeReady = MediatorLiveData<Boolean>()
        soundscapeReady.addSource(App.asrInstalled, FunctionObserver(2, PreLoginOnboardingCallback(this, 0)))
        viewModel.playbackState.observe(this, FunctionObserver(2, ActionHandler(3, soundscapeReady, this)))
        // Only a fresh ViewModel picks the start step, and after recreation the observer above
        // shows the retained one. For example, an intent with showGracePeriod=true starts at step
        // 5.
        if (preLoginOnboardingViewModel.stepLiveData.value == null) {
            if (intent.getBooleanExtra("showGracePeriod", false))
                showStep(5)
            else
                showStep(DEFAULT_STEP_CODE)
        }

        preLoginOnboardingDataBinding.tlProgressIndicator.clearOnTabSelectedListeners()
        bindService(Intent(this, ReadService::class.java), serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        // Onboarding is marked completed only if the user left through openAuthActivity or
        // openMainActivity. Closing the screen before either leaves it incomplete.
        if (OnboardingPrefs.prefs.getBoolean("userCompletedPreLoginOnboarding", false))
            OnboardingPrefs.markOnboardingCompleted()
        timeoutTimer.cancel()
        readService?.releaseResources()

        // Unbinding a connection that is not bound throws, hence the flag check.
        if (serviceBound) {
            unbindService(serviceConnection)
        }

        super.onDestroy()
    }

    override fun onBookmarkAdded(data: Int) {
        timeoutTimer.start()
        // postValue allows this callback off the main thread. Only the latest of several rapid
        // posts reaches observers.
        preLoginOnboardingViewModel.bookmarkLiveData.postValue(data)
        ReadingSession.current?.addBookmarkDataPoint(data)
    }

    override fun onAudioCue(audioCue: AudioCue) {
        ReadingSession.current?.addCueDataPoint(audioCue.file, audioCue.startWord)
    }

    override fun onPartialHypotheses(hypTextFull: String?, hypCompList: Map<String, Any?>?) {
        // A null full hypothesis returns early without recording anything.
        ReadingSession.current?.addPartialHypothesesDataPoint(hypTextFull ?: return, hypCompList)
    }

    fun openAuthActivity() {
        // apply updates the in-memory preferences at once, so the flag is visible to onDestroy's
        // check even before the write reaches disk.
        OnboardingPrefs.prefs.edit().putBoolean("userCompletedPreLoginOnboarding", true).apply()
        startActivity(Intent(this, AuthActivity::class.java))
        // Called right after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.animator.slide_right_in, R.animator.slide_left_out)
        finish()
    }

    fun openMainActivity() {
        OnboardingPrefs.prefs.edit().putBoolean("userCompletedPreLoginOnboarding", true).apply()
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.animator.slide_right_in, R.animator.slide_left_out)
        finish()
    }

    fun showReadingNotification() {
        // Held weakly, so the service's reference does not keep a destroyed activity reachable.
        readService?.serviceRef = WeakReference(this)

        readService?.let {
            val startIntent = Intent(this, PreLoginOnboardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // FLAG_IMMUTABLE is required from Android 12 on. UPDATE_CURRENT refreshes an existing
            // pending intent with request code 1.
            val pendingStartIntent = PendingIntent.getActivity(this, 1, startIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val notification = NotificationCompat.Builder(this, "read_channel_01")
                    .setContentTitle(preLoginOnboardingViewModel.book?.title)
                    .setSmallIcon(2131231257)
                    .setColor(ContextCompat.getColor(this, R.color.nfx_blue))
                    .setOngoing(true)
                    .setColorized(true)
                    .setContentIntent(pendingStartIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build()


            // Start reading in background service
            it.startListening(notification, R.raw.ne_start_chime)
        }

        // Cancelling first makes each call restart the countdown from its full duration.
        timeoutTimer.apply {
            cancel()
            start()
        }
    }

    /**
     * Step 4 activates tabs 0 to 3, and activations made by earlier steps are never cleared.
     */
    fun activateStepsUpTo(step: Int) {
        for(index in 1..step)
            preLoginOnboardingDataBinding.tlProgressIndicator.getTabAt(index - 1)?.customView?.isActivated = true
    }


    /**
     * Shows the fragment for the given onboarding step (for the step fragments). It goes through
     * stepLiveData so that the next navigateNextFragment counts on from the step shown.
     */
    fun showStep(step: Int) {
        // This uses setValue, so it must run on the main thread. The observer displays the step
        // once the activity is at least started.
        preLoginOnboardingViewModel.stepLiveData.value = step
    }

    companion object {

        const val DEFAULT_STEP_CODE = 0

        /**
         * Shows the fragment for the given onboarding step
         */
        fun showStep(activity: PreLoginOnboardingActivity, step: Int) {
            // Steps map as follows: 0 is intro, 1 is welcome, 2 is microphone, 3 is sample, 4 is
            // reading and 5 is grace period. Any other value falls back to the intro.
            val stepFragment = when (step) {
                0 -> IntroOnboardingFragment()
                1 -> {
                    activity.apply {
                        // Step 1 swaps in the repeating pattern background and fades the image
                        // layer out, then marks tabs 0 and 1.
                        preLoginOnboardingDataBinding.clRepeatingBackground.background =
                                ContextCompat.getDrawable(activity, R.drawable.bg_pattern_repeat)
                        preLoginOnboardingDataBinding.ivBackground.animate().alpha(0f)
                        overridePendingTransition(R.animator.slide_right_in, R.animator.slide_left_out)
                        activateStepsUpTo(2)
                    }
                    OnboardingWelcomeFragment()
                }
                2 -> {
                    activity.activateStepsUpTo(2)
                    MicPermissionFragment()
                }
                3 -> {
                    // Step 3 is the only step here that makes the progress indicator visible.
                    activity.preLoginOnboardingDataBinding.tlProgressIndicator.visibility = View.VISIBLE
                    activity.activateStepsUpTo(3)
                    SampleStartOnboardingFragment()
                }
                4 -> {
                    activity.activateStepsUpTo(4)
                    OnboardingFragment()
                }
                5 -> {
                    OnboardingGracePeriodFragment()
                }
                else -> IntroOnboardingFragment()
            }

            // Every step replaces the container's fragment with the same slide animation and adds
            // no back-stack entry, so system back does not return to the previous step.
            activity.fragmentManager.beginTransaction().apply {
                setCustomAnimations(R.animator.slide_right_in, R.animator.slide_left_out, 0, 0)
                replace(R.id.cl_prelogin_fragment_container, stepFragment)
                commit()
            }
        }
    }
}
