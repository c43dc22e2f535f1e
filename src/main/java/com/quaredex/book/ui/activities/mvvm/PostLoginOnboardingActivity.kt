/*
 * Runs the onboarding steps shown after sign-in: the ViewModel's stepLiveData drives showStep,
 * which picks a step fragment, updates the progress tabs and puts the fragment into the container.
 * On creation it loads the onboarding book, binds ReadService, wires the soundscape and playback
 * observers, and requests offering metadata with the user's token. routeUser and routeByDeepLink
 * then choose between the role step, the completed step and MainActivity. During the sample
 * reading, showReadingNotification passes an ongoing notification to ReadService.startListening
 * and restarts timeoutTimer. The bookmark callback also starts that timer, and both its callback
 * and onDestroy release the service's resources.
 */
package com.quaredex.book.ui.activities.mvvm

import app.config.Backend
import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import playback.MediaPlaybackController
import app.analytics.PostLoginOnboardingCallback
import app.analytics.PostLoginOnboardingTask
import app.callbacks3.ActionHandler
import app.callbacks3.BaseActivity
import app.callbacks3.FunctionObserver
import app.database.ServiceConnectionHandler
import app.databinding.TabsBaseBinding
import app.ebook.MicPermissionFragment
import app.ebook.OnboardingCompletedFragment
import app.ebook.OnboardingFragment
import app.ebook.OnboardingGracePeriodFragment
import app.prinetix.DeepLinks
import app.prinetix.OnboardingPrefs
import onboarding.SampleStartOnboardingFragment
import onboarding.UserRolesFragment
import app.speech.RecognitionListener
import app.viewmodels.PostLoginOnboardingViewModel
import com.quaredex.book.R
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.NfxMediaRepository
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.nfxlib.data.db.AudioCue
import com.quaredex.nfxlib.services.ReadService
import java.lang.ref.WeakReference

/**
 * As a RecognitionListener it receives bookmark, audio-cue and partial-hypothesis callbacks, and
 * records each in ReadingSession.current when a session exists.
 */
class PostLoginOnboardingActivity : BaseActivity(), RecognitionListener {

    lateinit var postLoginOnboardingViewModel: PostLoginOnboardingViewModel
    lateinit var postLoginOnboardingDataBinding: TabsBaseBinding
    private val fragmentManager = supportFragmentManager

    /**
     * The callback releases the service's reading resources when the timer fires. Each bookmark
     * starts the timer, showReadingNotification restarts it and onDestroy cancels it.
     */
    val timeoutTimer = MediaPlaybackController(duration = 90000, interval = 0) { readService?.releaseResources() }

    /**
     * Set when step 4 (the sample) is shown. Steps 0 and 1 hide the step tabs while this is false
     * or the microphone permission is denied.
     */
    var micPermissionAsked = false

    /**
     * Checked in onDestroy so unbindService runs only for a live binding, since Android throws
     * IllegalArgumentException when unbinding a connection that is not bound.
     */
    var serviceBound: Boolean = false

    /**
     * Null until assigned. Every use goes through a safe call, so the notification and resource
     * release are skipped while it is null.
     */
    var readService: ReadService? = null
    val serviceConnection = ServiceConnectionHandler(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        postLoginOnboardingDataBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_post_login_onboarding)
        setupWindow()
        setupStatusBar()
        postLoginOnboardingViewModel =
            ViewModelProvider(this).get(PostLoginOnboardingViewModel::class.java)
        // Every step value, including one the ViewModel kept across recreation, is shown with the
        // slide animation.
        postLoginOnboardingViewModel.stepLiveData.observe(this) { step ->
            showStep(step, true)
        }

        val viewModel = postLoginOnboardingViewModel
        // A null book from the repository leaves viewModel.book unchanged.
        NfxMediaRepository.onboardingBook { it?.let { book ->
            viewModel.book = book
        } }

        val bookImageLiveData = viewModel.bookLiveData.map {
            it?.let { NfxMediaRepository.getCoverImage(it) }
        }
        // The empty observer keeps the mapped LiveData active. map only computes while observed,
        // so without it bookImageLiveData.value would stay null and the timer observer would never
        // show the notification.
        bookImageLiveData.observe(this) { }
        // A timer emission starts reading only once a cover image has been derived for the book.
        // Emissions that arrive before that are ignored.
        postLoginOnboardingViewModel.timerLiveData.observe(this) {
            bookImageLiveData.value?.let { showReadingNotification() }
        }

        postLoginOnboardingDataBinding
        postLoginOnboardingViewModel
        // As in pre-login onboarding: the sample's PLAY (ActionHandler kind 1) waits on the
        // soundscape, loaded once the speech model is installed (kind 0).
        val soundscapeReady = MediatorLiveData<Boolean>()
        soundscapeReady.addSource(App.asrInstalled, FunctionObserver(1, PostLoginOnboardingCallback(this, 0)))
        viewModel.playbackState.observe(this, FunctionObserver(1, ActionHandler(1, soundscapeReady, this)))
        postLoginOnboardingDataBinding.mTabLayout.clearOnTabSelectedListeners()
        // BIND_AUTO_CREATE creates ReadService if needed, and the binding is released in onDestroy
        // when serviceBound is set.
        bindService(Intent(this, ReadService::class.java), serviceConnection, BIND_AUTO_CREATE)
        // The offering metadata is requested with the user's token; once it is loaded the user is
        // asked for the microphone (steps 3-5) or routed on (PostLoginOnboardingTask kind 1).
        val onOfferingMetadataLoaded = PostLoginOnboardingTask(this, 1)
        val offeringMetadataUrl = Backend.url("https://functions.example/revenue/offeringMetadata")
        // The metadata request waits for the token, so onOfferingMetadataLoaded runs only after
        // both callbacks have completed.
        User.firebaseRequestToken { token ->
            viewModel.fetchOfferingMetadata(offeringMetadataUrl, token) { onOfferingMetadataLoaded() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // No state is saved here
    }

    override fun onDestroy() {
        // Leaving this screen in any way marks onboarding as completed, with no flag check as on
        // the pre-login screen.
        OnboardingPrefs.markOnboardingCompleted()
        timeoutTimer.cancel()
        readService?.releaseResources()

        if (serviceBound) {
            unbindService(serviceConnection)
        }

        super.onDestroy()
    }

    override fun onBookmarkAdded(data: Int) {
        timeoutTimer.start()
        // postValue lets this callback run off the main thread. Observers get the value on a later
        // main-thread pass, and of several rapid posts only the last is delivered.
        postLoginOnboardingViewModel.bookmarkLiveData.postValue(data)
        ReadingSession.current?.addBookmarkDataPoint(data)
    }

    override fun onAudioCue(audioCue: AudioCue) {
        ReadingSession.current?.addCueDataPoint(audioCue.file, audioCue.startWord)
    }

    override fun onPartialHypotheses(hypTextFull: String?, hypCompList: Map<String, Any?>?) {
        // A null full hypothesis returns early, so nothing is recorded even when a component list
        // is present.
        ReadingSession.current?.addPartialHypothesesDataPoint(hypTextFull ?: return, hypCompList)
    }

    /**
     * Shows the fragment for the given onboarding step
     */
    fun showStep(step: Int, animated: Boolean) {
        // Steps map as follows: 0 is roles, 1 is completed, 3 is microphone, 4 is sample, 5 is
        // reading and 6 is grace period. Any other value, such as 2, falls to
        // OnboardingCompletedFragment.
        val stepFragment = when (step) {
            0 -> {
                // The tabs stay visible only if the permission is granted and step 4 has already
                // run in this activity instance. For example, a user who granted the microphone
                // earlier but has not passed the sample here sees them hidden.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED || !micPermissionAsked)
                    setStepsVisibility(false)

                postLoginOnboardingDataBinding.mTabLayout.visibility = View.VISIBLE
                // Activation only accumulates: tabs 0 to 3 light up here, and tabs set by later
                // steps are not cleared.
                activateStepsUpTo(4)
                UserRolesFragment()
            }
            1 -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED || !micPermissionAsked)
                    setStepsVisibility(false)

                activateStepsUpTo(5)
                postLoginOnboardingDataBinding.mTabBar.cardImage.visibility = View.VISIBLE
                // The completed step hides the root layout and shows the card image in the tab
                // bar.
                postLoginOnboardingDataBinding.mRootLayout.visibility = View.GONE
                OnboardingCompletedFragment()
            }
            3 -> {
                postLoginOnboardingDataBinding.mTabLayout.visibility = View.VISIBLE
                MicPermissionFragment()
            }
            4 -> {
                micPermissionAsked = true

                postLoginOnboardingDataBinding.mTabLayout.visibility = View.VISIBLE
                activateStepsUpTo(2)
                SampleStartOnboardingFragment()
            }
            5 -> {
                activateStepsUpTo(3)
                OnboardingFragment()
            }
            6 -> {
                postLoginOnboardingDataBinding.mTabLayout.visibility = View.GONE
                OnboardingGracePeriodFragment()
            }
            else -> OnboardingCompletedFragment()
        }

        // The animated path replaces whatever is in the container. The other path adds on top of
        // it.
        if (animated) {
            fragmentManager.beginTransaction().apply {
                setCustomAnimations(R.animator.slide_right_in, R.animator.slide_left_out, 0, 0)
                replace(R.id.cl_postlogin_fragment_container, stepFragment)
                commit()
            }
        } else
            try {
                fragmentManager.beginTransaction().apply {
                    add(R.id.cl_postlogin_fragment_container, stepFragment)
                    commit()
                }
            } catch (ex: Exception) {
                showStep(step, false)
            }
    }

    fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * A missing usage context or role sends the user to step 0. Otherwise subscribers go straight
     * to MainActivity, and others are routed by deep link, with setGone first hiding the step
     * tabs.
     */
    fun routeUser(setGone: Boolean) {
        if (User.usageContext.isNullOrEmpty()||User.userRole.isNullOrEmpty()) {
            showStep(0, true)
        }
        else {
            if (!User.hasSubscription())
            {
                if (setGone)
                    postLoginOnboardingDataBinding.mTabLayout.visibility = View.GONE
                routeByDeepLink()
            } else
                openMainActivity()
        }
    }

    fun routeByDeepLink(){
        DeepLinks.linkLiveData.value?.let { linkUri ->
            if(DeepLinks.isStickerLink(linkUri) || DeepLinks.isRedeemLink(linkUri) || DeepLinks.classroomSegment == linkUri.lastPathSegment || DeepLinks.isWebLink(linkUri)){
                hideLoader()
                openMainActivity()
            } else {
                hideLoader()
                showStep(1, true)
            }
        } ?: run {
            hideLoader()
            showStep(1, true)
        }
    }

    fun showReadingNotification() {
        // The service is pointed back at this activity through a WeakReference, which does not
        // keep a destroyed activity reachable.
        readService?.serviceRef = WeakReference(this)

        readService?.let {
            // CLEAR_TOP with SINGLE_TOP makes a tap on the notification return to the existing
            // instance rather than stacking a new one.
            val startIntent = Intent(this, PostLoginOnboardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on. UPDATE_CURRENT
            // refreshes an existing pending intent with request code 1 instead of creating
            // another.
            val pendingStartIntent = PendingIntent.getActivity(this, 1, startIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val notification = NotificationCompat.Builder(this, "read_channel_01")
                    .setContentTitle(postLoginOnboardingViewModel.book?.title)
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

        // Cancelling before starting makes each call restart the countdown from its full duration.
        timeoutTimer.apply {
            cancel()
            start()
        }
    }

    /**
     * Only tabs 0 to 2 are affected. true also makes the tab bar visible, while false leaves the
     * bar's own visibility as it is.
     */
    fun setStepsVisibility(toShow: Boolean) {
        if (toShow) {
            postLoginOnboardingDataBinding.mTabLayout.visibility = View.VISIBLE
            for (x in 0..2) {
                (postLoginOnboardingDataBinding.mTabLayout.getTabAt(x)?.customView as LinearLayout).visibility = View.VISIBLE
            }
        } else {
            for (x in 0..2) {
                (postLoginOnboardingDataBinding.mTabLayout.getTabAt(x)?.customView as LinearLayout).visibility = View.GONE
            }
        }
    }

    /**
     * routeByDeepLink calls this in every branch before it shows a step or opens MainActivity.
     */
    fun hideLoader() {
        try {
            postLoginOnboardingDataBinding.mContentLayout.visibility = View.GONE
        } catch (ex: Exception) {
            // Failures while hiding the loader are ignored
        }
    }

    /**
     * Activates tabs 0 through step-1, so 3 activates tabs 0, 1 and 2. A step of 0 gives an empty
     * range, and a missing tab or custom view is skipped.
     */
    fun activateStepsUpTo(step: Int) {
        for (index in 1..step) {
            postLoginOnboardingDataBinding.mTabLayout.getTabAt(index - 1)?.customView?.isActivated = true
        }
    }

    companion object {

        /**
         * Matches the user-roles branch of showStep.
         */
        const val DEFAULT_STEP_CODE = 0
    }
}
