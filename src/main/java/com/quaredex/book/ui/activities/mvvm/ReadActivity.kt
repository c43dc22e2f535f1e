/*
 * Runs the reading screen: it binds ReadService, connects the ReadViewModel's LiveData to the
 * layout, and turns taps on buttons, the ebook and the resources bottom sheet into playback
 * commands, downloads and upsell dialogs. Playback is steered by writing ControlAction values into
 * the view model's controlAction, which onCreate observes; pausePlayback, onResume and finish all
 * go through that value. combinedState merges tapEnabled and prinetixReady through
 * updateCombinedState. Flags such as alertShown, sessionEndPending and resumePending carry
 * decisions between lifecycle callbacks. Speech, audio-cue, bookmark and media-end events are
 * recorded into ReadingSession.current whenever a session exists.
 */
package com.quaredex.book.ui.activities.mvvm

import app.accountprompt.AccountCreationPromptDialog
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.MediaState
import app.analytics2.DownloadInfo
import app.analytics2.VideoState
import android.Manifest
import android.animation.LayoutTransition
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import billing.ResultHandler
import app.ui.adapters.BookActivityClickType
import app.callbacks3.ActivityFailureHandler
import app.callbacks3.AdminClickListener
import app.callbacks3.BitmapLoadCallback
import app.callbacks3.ActionHandler
import app.callbacks3.FunctionObserver
import app.callbacks3.SuccessDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.storage.FirebaseStorage
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.bookActivities.BookActivity
import com.quaredex.book.data.db.repositories.WipRepository
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.BaseMediaActivity
import com.quaredex.book.ui.activities.CollectionActivity
import com.quaredex.nfxlib.data.db.AudioCue
import com.quaredex.nfxlib.services.ReadService
import com.revenuecat.purchases.Purchases
import com.squareup.picasso.Picasso
import app.notifications.ChannelHelper
import app.config.RemoteConfigParser
import app.databinding.ReadActivityBindingBase
import app.callbacks2.CallbackDispatcher
import app.ebook.EbookFragment
import app.ui.listeners.CheckedChangeDelegate
import app.prinetix.ActiveState
import app.prinetix.AlertDialogs
import app.prinetix.ContentLockReason
import app.prinetix.DeviceUtils
import app.prinetix.GlobalState
import app.prinetix.OnboardingPrefs
import app.prinetix.PlaybackState
import app.prinetix.PremiumOfferingHelper
import app.prinetix.SessionManager
import readactivity.EbookOfflineDialogListener
import app.analytics.BookDownloadObserver
import app.analytics.ReadActivityClickListener
import app.analytics.ReadActivityDialogListener
import app.analytics.ReadActivityHandler
import app.analytics.ReadActivityReceiver
import app.analytics.ReadActivitySettingsListener
import app.analytics.ReadActivityTransitionListener
import app.analytics.ReadTextViewFactory
import app.analytics.DownloadStateObserver
import app.reader2.DisplayBookFragment
import app.reader2.ReadControlFragment
import app.database.ServiceConnectionHandler
import app.startup.LazyValueProvider
import app.speech.RecognitionListener
import app.subscription.DiscountOfferDialogFragment
import playback.MediaPlaybackController
import viewmodel.ControlAction
import viewmodel.ReadViewModel
import viewutils.ViewHelper
import kotlin.jvm.internal.Ref

/**
 * As a RecognitionListener it receives partial hypotheses, audio cues and bookmarks, and forwards
 * each one to the current reading session.
 */
class ReadActivity: BaseMediaActivity(), RecognitionListener {

    companion object {
        const val defaultIndex = 0

        /**
         * Pauses with a toast only when a session has started and the global status is PLAYING.
         * resumePending is cleared first, so the next onResume will not resume this pause on its
         * own. onBookActivityClicked calls this before it opens a fragment or starts a download.
         */
        fun resumePlaybackIfPlaying(activity: ReadActivity) {
            if (activity.readActivityViewModel.isSessionStarted && GlobalState.status == PlaybackState.PLAYING) {
                activity.resumePending = false
                activity.pausePlayback(true)
            }
        }
    }

    lateinit var readActivityBinding: ReadActivityBindingBase
    lateinit var readActivityViewModel: ReadViewModel
    lateinit var bookResourcesBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Passed unchanged as the last flag of every media-end record written by recordMediaEnd.
     */
    var mediaEndFlag = false
    /**
     * Set in onCreate and onEbookTapped for anonymous or signed-out users. onBackPressed consumes
     * it once to show the session-end upsell instead of leaving.
     */
    var sessionEndPending = false
    /**
     * When true, the next onResume turns a PAUSE back into RESUME. It is cleared by that check or
     * by resumePlaybackIfPlaying.
     */
    var resumePending = false
    /**
     * Lets only one dialog appear at a time. checkAppVersion and the Bluetooth-denied branch set
     * it, onResume clears it, and showDiscountUpsell only reads it.
     */
    var alertShown = false
    /**
     * While true, Back does not collapse an expanded sheet. The final branch of onBackPressed
     * clears it before leaving.
     */
    var bottomSheetLocked = false
    /**
     * Makes loadCoverImage do its work at most once for each activity instance.
     */
    var backgroundLoaded = false
    var savedTitle: String? = null
    /**
     * Filled in by the onLoaded callback passed to PremiumOfferingHelper in onCreate. Before that,
     * checkPurchasesAndTrack sends the text "null" because it calls toString() on a null value.
     */
    var processSku: String? = null
    var favoriteId: String? = null
    var bluetoothManager: BluetoothManager? = null
    /**
     * While false, finish may open the showcase CollectionActivity for anonymous users who arrived
     * through a deep link.
     */
    var collectionShown = false
    var readService: ReadService? = null
    /**
     * onDestroy calls unbindService only when this is true.
     */
    var serviceBound = false
    var bluetoothReceiver: ReadActivityReceiver? = null
    var sessionStartTime = -1L
    /**
     * onEbookTapped sets this to true before a session starts. It is one of the two inputs to
     * combinedState.
     */
    val tapEnabled = MutableLiveData<Boolean>()
    /**
     * Holds true only when tapEnabled and prinetixReady are both true. Its sources are added in
     * onCreate, and updateCombinedState computes its value.
     */
    val combinedState = MediatorLiveData<Boolean>()

    // Idle timer: 90 s in total, ticking every 30 s
    val idleTimer = MediaPlaybackController(90000L, 30000L, null)

    /**
     * Passed to bindService with BIND_AUTO_CREATE in onCreate and to unbindService in onDestroy.
     */
    val serviceConnection = ServiceConnectionHandler(this, 4)

    var downloadManager: DownloadManager? = null
    var downloadId = -1L
    /**
     * Listens for DownloadManager's ACTION_DOWNLOAD_COMPLETE. downloadReceiverRegistered tracks
     * whether it is registered.
     */
    val downloadReceiver = ReadActivityReceiver(this, 1)
    private var downloadReceiverRegistered = false
    /**
     * Holds the loader built in loadCoverImage so that onDestroy can shut it down.
     */
    private var coverPicasso: Picasso? = null
    var initialSheetState = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Attaches a second observer to uiEvent, with a different ReadActivityHandler argument from
     * the one onCreate uses. Both observers are bound to this activity's lifecycle.
     */
    override fun onPermissionDialogShown() {
        readActivityViewModel.uiEvent.observe(this, FunctionObserver(3, ReadActivityHandler(this, 4)))
    }

    /**
     * Tells onResult whether the book needs a newer app. A mediaTypeVersionCode of 2 gives true,
     * while 0 or 1 gives false, and so does a missing book or code. The dialog shows only while
     * alertShown is false, but onResult(true) fires on every qualifying call. The elvis branch
     * runs only when the book or its code is null, because the let block returns Unit.
     */
    fun checkAppVersion(onResult: (Boolean) -> Unit) {
        readActivityViewModel.book?.mediaTypeVersionCode?.let {
            if (it > 1) {
                //alert user to update the app
                if (alertShown.not()) {
                    alertShown = true

                    val title = getString(R.string.update_app_alert_title)
                    val body = getString(R.string.update_app_alert_body)
                    val cont = getString(R.string.all_continue)
                    val cancel = getString(R.string.all_cancel)

                    AlertDialogs.createAlertDialog(
                        this, title, body, cont, cancel, false,
                        ReadActivityDialogListener(this)
                    ).show()
                }

                onResult(true)
            } else {
                onResult(false)
            }
        } ?: onResult(false)
    }

    /**
     * A null value counts as false. For example, tapEnabled true with prinetixReady still null
     * gives false. Writing value directly means this must run on the main thread.
     */
    fun updateCombinedState() {
        val tapEnabledAndReady = tapEnabled.value == true && readActivityViewModel.prinetixReady.value == true
        combinedState.value = tapEnabledAndReady
    }

    /**
     * Classifies the end as PLAY or PAUSE from the global playback status. When no reading session
     * exists, nothing is recorded.
     */
    fun recordMediaEnd(reason: VideoState) {
        val m =
            if (GlobalState.status == PlaybackState.PLAYING) MediaState.PLAY else MediaState.PAUSE

        ReadingSession.current?.addMediaEndData(m, reason, ReadControlFragment.bluetoothPending, mediaEndFlag) { LazyValueProvider(3)() }
    }

    /**
     * Does nothing unless an activity is selected; onBookActivityClicked sets the selection just
     * before calling this. The toast appears before Firebase Storage resolves the path to a
     * download URL. That lookup is asynchronous, so the listeners handle the result later on
     * success or failure.
     */
    fun downloadEbook() {
        readActivityViewModel.selectedBookActivity?.let { activity ->
            val reference = FirebaseStorage.getInstance().reference.child(activity.fullPath)
            Toast.makeText(this, getString(R.string.read_activity_download_started), Toast.LENGTH_SHORT).show()
            reference.downloadUrl
                .addOnSuccessListener(
                    SuccessDispatcher(ActionHandler(7, activity, this), 2)
                )
                .addOnFailureListener(ActivityFailureHandler(this, 1))
        }
    }

    /**
     * Checks are made in a fixed order: connectivity first, then the account, then the click type.
     * An offline anonymous user therefore sees the offline notice, not the upsell. Both click
     * types first pause any playing session.
     */
    fun onBookActivityClicked(bookActivity: BookActivity, clickType: BookActivityClickType) {
        // getNetworkCapabilities returns null when there is no active network, and the != true
        // test treats that as offline.
        val networkCapabilities = (App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
            return@run getNetworkCapabilities(activeNetwork)
        }

        if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
            // No Internet connection: show error and return
            AlertDialogs.createOfflineNoticeDialog(this, false).show()
            return
        }

        val user = User

        // Anon User: prompt user with upsell and return
        if (user.isAnonymous() || user.isNotSignedIn()) { showUpsellFor(ContentLockReason.LEARNING_ACTIVITY); return }

        // The branches depend on the declaration order of BookActivityClickType. Ordinal 0 opens
        // the display fragment, ordinal 1 downloads the ebook or shows the discount upsell, and
        // any other ordinal throws.
        when (clickType.ordinal) {
            0 -> {
                resumePlaybackIfPlaying(this)

                readActivityViewModel.selectedBookActivity = bookActivity
                DisplayBookFragment().show(supportFragmentManager, "DisplayBookActivityFragment")
            }
            1 -> {
                resumePlaybackIfPlaying(this)

                if (user.hasSubscription()) {
                    readActivityViewModel.selectedBookActivity = bookActivity
                    downloadEbook()
                } else {
                    showDiscountUpsell()
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Logs the upsell tap with the source "book_player", the SKU text and the flag. It then asks
     * RevenueCat whether this device can make payments, and ResultHandler receives the answer with
     * the same flag.
     */
    fun checkPurchasesAndTrack(checkTimers: Boolean) {
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.premiumUpsellTapEvent(
                "book_player",
                processSku.toString(),
                checkTimers
            )
        )

        Purchases.canMakePayments(this, callback = ResultHandler(1, this, checkTimers))
    }

    /**
     * Does nothing when no book is loaded or the book has no ebook. When offline, a confirmation
     * dialog is shown instead of the ebook.
     */
    fun showEbookFragment() {
        val book = readActivityViewModel.book
        if (book != null && book.hasEbook()) {
            val networkCapabilities = (App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                return@run getNetworkCapabilities(activeNetwork)
            }

            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
                // No Internet connection: show error and return
                AlertDialogs.createConfirmDialog(
                    this,
                    getString(R.string.read_ebook_offline_title),
                    getString(R.string.read_ebook_offline_description),
                    getString(R.string.all_ok),
                    true,
                    EbookOfflineDialogListener(this),
                    true,
                    true
                ).show()
                return
            }

            EbookFragment().show(supportFragmentManager, "EbookFragment")
        }
    }

    /**
     * Acts only when the current action is PLAY or RESUME. Repeated calls, or calls while paused
     * or stopped, neither rewrite the value nor show the toast.
     */
    fun pausePlayback(showAlert: Boolean) {
        if (readActivityViewModel.controlAction.value == ControlAction.PLAY || readActivityViewModel.controlAction.value == ControlAction.RESUME) {
            readActivityViewModel.controlAction.value = ControlAction.PAUSE
            if (showAlert) {
                Toast.makeText(this, getString(R.string.read_activity_prinetix_paused_alert), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun registerDownloadReceiver() {
        // API 33 and up register through ContextCompat with the exported flag; older versions use the plain registerReceiver
        // overload. This is called from both onCreate and onResume, and onPause unregisters it.
        if (downloadReceiverRegistered) return
        // The flag is set before registering, so any later call from onCreate or onResume returns
        // early until onPause clears the flag.
        downloadReceiverRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The download provider is another app, so the receiver is exported.
            ContextCompat.registerReceiver(
                this,
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    /**
     * Runs only for a non-empty URL, and only once. Corners are rounded on the cover and
     * placeholder backgrounds when they have a background, and the placeholder shows the book
     * title so something is visible if the image never loads.
     */
    fun loadCoverImage(imageUrl: String) {
        if (imageUrl.isNotEmpty() && !backgroundLoaded) {
            backgroundLoaded = true
            readActivityBinding.itemBookBase.coverImage.run {
                clipToOutline = true
                background?.let {
                    val gd = it as GradientDrawable
                    gd.cornerRadius = 800f
                }
            }

            val tvNoCover = readActivityBinding.itemBookBase.placeholderText.apply {
                text = readActivityViewModel.book?.title
            }
            tvNoCover.background?.let {
                val gd = it as GradientDrawable
                gd.cornerRadius = 800f
            }

            // Picasso holds a Target only weakly. Storing it in the view's tag keeps a strong
            // reference, so it is not garbage-collected before the bitmap arrives.
            val imageTarget = BitmapLoadCallback(imageUrl, 1, this)
            readActivityBinding.blurredCoverBackground.tag =
                imageTarget

            // A dedicated image loader with Picasso's defaults (memory cache, three loader threads)
            Picasso.Builder(applicationContext).build()
                .also { coverPicasso = it }
                .load(imageUrl)
                .run {
                    // The image is decoded at no more than 800 by 800 whatever its source size.
                    // The same empty drawable is shown while loading and after an error.
                    resize(800, 800)
                    error(R.drawable.empty)
                    placeholder(R.drawable.empty)
                    into(imageTarget)
                }
        }
    }

    /**
     * From API 35 the window draws behind the system bars, so the root is padded by their insets;
     * below that the window fits the bars itself and onCreate clears the root's padding.
     */
    fun checkAppVersionLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(readActivityBinding.root) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                // The insets are returned unconsumed, so child views still receive them after the
                // root is padded.
                insets
            }
        }
    }

    /**
     * Order matters here: the binding must exist before the insets listener and click listeners
     * are set, and the view model must exist before its LiveData is observed. setTheme comes
     * before setContentView so the layout is inflated with AppTheme.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTheme(R.style.AppTheme)

        readActivityBinding = DataBindingUtil.setContentView(this, R.layout.activity_read)

        checkAppVersionLayout()

        readActivityViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[ReadViewModel::class.java]

        with(readActivityViewModel) {
            readActivityBinding.favoriteButton.setOnClickListener(ReadActivityClickListener(this@ReadActivity, 0))
            readActivityBinding.closeButton.setOnClickListener(ReadActivityClickListener(this@ReadActivity, 1))
            readActivityBinding.shareButton.setOnClickListener(ReadActivityClickListener(this@ReadActivity, 2))

            readActivityBinding.upsellPanel.firstButton.setOnClickListener(ReadActivityClickListener(this@ReadActivity, 3))
            readActivityBinding.upsellPanel.secondButton.setOnClickListener(ReadActivityClickListener(this@ReadActivity, 4))

            readActivityBinding.bookResources.openCloseButton.setOnClickListener(ReadActivityClickListener(this@ReadActivity, 5))
            ViewCompat.requireViewById<View>(readActivityBinding.bookResources.root, R.id.btn_book_resources_order_book).setOnClickListener(ReadActivityClickListener(this@ReadActivity, 6))
            readActivityBinding.bookResources.activitiesSeeAllView.setOnClickListener(ReadActivityClickListener(this@ReadActivity, 7))
            readActivityBinding.bookResources.activitiesRequestView.setOnClickListener(ReadActivityClickListener(this@ReadActivity, 8))

            readActivityBinding.readActivityParent.setOnClickListener(AdminClickListener(2))
            uiEvent.observe(this@ReadActivity, FunctionObserver(3, ReadActivityHandler(this@ReadActivity, 10)))

            // Service Setup
            bindService(Intent(this@ReadActivity, ReadService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)

            // A MediatorLiveData listens to its sources only while it has an active observer. The
            // observe call below is what makes prinetixReady and tapEnabled changes reach their
            // handlers.
            combinedState.run {
                addSource(
                    prinetixReady,
                    FunctionObserver(3, ReadActivityHandler(this@ReadActivity, 11))
                )
                addSource(
                    tapEnabled,
                    FunctionObserver(3, ReadActivityHandler(this@ReadActivity, 12))
                )
                observe(this@ReadActivity, FunctionObserver(3, ReadActivityHandler(this@ReadActivity, 13)))
            }

            controlAction.observe(this@ReadActivity, FunctionObserver(3, ReadActivityHandler(this@ReadActivity, 0)))
            mediaStatus.observe(this@ReadActivity, FunctionObserver(3, ReadActivityHandler(this@ReadActivity, 1)))

            // Bookmarking
            highlightedCorpus.observe(
                this@ReadActivity,
                FunctionObserver(3, ReadActivityHandler(this@ReadActivity, 2))
            )
        }

        // The safe cast gives null on devices without the Bluetooth service. onResume then skips
        // registering the Bluetooth receiver.
        bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager
        registerDownloadReceiver()

        val user = User

        if (user.canSeeDebugViews()) {
            readActivityBinding.debugSwitch.visibility = View.VISIBLE
            readActivityBinding.debugSwitch.setOnCheckedChangeListener(CheckedChangeDelegate(this, 1))
        }

        // Layout Transitions
        readActivityBinding.parentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        readActivityBinding.bottomLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        readActivityBinding.fullViewParent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Player Fragment (restored by the fragment manager on recreation)
        if (bundle == null) supportFragmentManager.beginTransaction().apply {
            add(readActivityBinding.controlFragmentContainer.id,
                ReadControlFragment(),
                null)
            commit()
        }

        // Book resources bottom sheet
        bookResourcesBottomSheetBehavior = BottomSheetBehavior.from(readActivityBinding.bookResources.root as ConstraintLayout)
        readActivityBinding.bookResources.menuTitleSwitcher.setFactory(ReadTextViewFactory(this@ReadActivity))
        bookResourcesBottomSheetBehavior.addBottomSheetCallback(ReadActivityTransitionListener(this@ReadActivity, 0))

        // API 26 Oreo
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // API 35 Vanilla Ice Cream
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
            readActivityBinding.readActivityParent.setPadding(0, 0, 0, 0)

        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        checkClipboardLink()

        val lm_parent = readActivityBinding.upsellPanel.firstText
        val upsellLayout = readActivityBinding.upsellPanel
        val lm_fragmentContainer = upsellLayout.secondText
        val tv_fragmentContainer = upsellLayout.fourthText

        val button_fragmentContainer = readActivityBinding.upsellPanel.firstButton

        // The helper fills the upsell panel's text views and button. processSku stays null until
        // its onLoaded callback runs.
        PremiumOfferingHelper.loadRecommendedProductId(
            context = this,
            headlineView = lm_parent,
            subheadlineView = lm_fragmentContainer,
            priceView = upsellLayout.thirdText,
            termsView = tv_fragmentContainer,
            subscribeButton = button_fragmentContainer,
            onLoaded = { processSku = it }
        )

        with(readActivityViewModel)
        {
            // postValue delivers on the main thread later, so observers see true after onCreate
            // has returned, not during it.
            isActivityReady.postValue(true)
        }

        // Students lose both the favorite and order-book buttons. Anonymous or signed-out users
        // lose only the favorite button, just below.
        if (user.isStudent()) {
            readActivityBinding.favoriteButton.visibility = View.GONE
            ViewCompat.requireViewById<View>(readActivityBinding.bookResources.root, R.id.btn_book_resources_order_book).visibility = View.GONE
        }

        if (user.isAnonymous() || user.isNotSignedIn()) {
            readActivityBinding.favoriteButton.visibility = View.GONE
        }

        // permissions
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            2
        )

        // For a deep link with both an action and data, the book id is the last path segment;
        // otherwise it comes from the BOOK_UID extra. The final toString() turns a missing value
        // into the text "null", so a missing extra stores "null".
        GlobalState.lastMessage =
        if (intent.action != null && intent.data != null) {
            val iData = intent.data

            iData?.lastPathSegment
        } else {
            intent.getStringExtra("BOOK_UID")
        }.toString()

        (App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
            return@run getNetworkCapabilities(activeNetwork)
        }?.run {
            if (hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                // Internet connection detected
                SessionManager.requestPremiumStatus(false, ReadActivitySettingsListener(this@ReadActivity))
                return@run
            }

            // Fall back on loading stored data
            readActivityViewModel.loadBook(GlobalState.lastMessage)
        }?: run {
            // Fall back on loading stored data
            readActivityViewModel.loadBook(GlobalState.lastMessage)
        }

        // An explicit is_wip extra wins. Otherwise WipRepository's answer for the same book id is
        // the default.
        readActivityViewModel.isWip = intent.getBooleanExtra("is_wip",
            WipRepository.isWip(GlobalState.lastMessage))

        // Anonymous or signed-out users get the session-end upsell on their first Back press that
        // does not collapse the sheet.
        if (user.isAnonymous() || user.isNotSignedIn()) {
            sessionEndPending = true
        }
    }

    /**
     * The media end is recorded and the timer stopped before the service releases its resources
     * and is unbound. super.onDestroy runs last.
     */
    override fun onDestroy() {
        readActivityViewModel.isActive = false
        recordMediaEnd(VideoState.MEDIA_CLOSE_X)
        idleTimer.stop()
        coverPicasso?.shutdown()
        readService?.releaseResources()
        if (serviceBound) {
            unbindService(serviceConnection)
        }
        destroyedEvent.value = true
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(downloadReceiver)
        // Clearing the flag lets the next onResume register the download receiver again.
        downloadReceiverRegistered = false
        // Registered by the Bluetooth button's first tap or by onResume, under the same conditions.
        bluetoothReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Each requested permission is checked by name. If Bluetooth is granted, the system Bluetooth
     * settings open. If it is denied, an explanation shows, limited by alertShown. A denied
     * microphone shows its dialog every time. Empty arrays, as after a cancelled request, skip
     * straight to super.
     */
    override fun onRequestPermissionsResult(i: Int, permissions: Array<String>, grantResults: IntArray) {
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            val length = permissions.size
            for (i1 in 0 until length) {
                if (permissions[i1] == Manifest.permission.BLUETOOTH_CONNECT) {
                    if (grantResults[i1] == PackageManager.PERMISSION_GRANTED) {
                        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    } else {
                        if (alertShown.not()) {
                            alertShown = true

                            val title = getString(R.string.read_activity_bluetooth_permission_denied_title)
                            val body = getString(R.string.read_activity_bluetooth_permission_denied_description)
                            val settings = getString(R.string.read_permission_settings_button_label)
                            val cancel = getString(R.string.all_cancel)

                            AlertDialogs.createAlertDialog(
                                this, title, body, settings, cancel, true,
                                ReadActivitySettingsListener(this),
                                true, true, true
                            ).show()
                        }
                    }
                } else if (permissions[i1] == Manifest.permission.RECORD_AUDIO
                        && grantResults[i1] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialogs.createMicPermissionDialog(this, RemoteConfigParser()).show()
                }
            }
        }
        super.onRequestPermissionsResult(i, permissions, grantResults)
    }

    override fun onResume() {
        // alertShown is reset just after this, so each resume allows one new dialog.
        // checkAppVersion runs again on every resume.
        super.onResume()
        //reset boolean to allow another dialog to show, if needed
        alertShown = false
        checkAppVersion { CallbackDispatcher(6)(it) }

        // Any exception from text scaling is swallowed, so a failure there does not stop the
        // receiver registration and resume logic below.
        try {
            ViewHelper.applyTextScaling(readActivityBinding.root.rootView as ViewGroup)
        } catch (e: java.lang.Exception)
        {}

        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)

        // Bluetooth connect and disconnect events are watched only on devices where
        // DeviceUtils.isArcDevice is false and a Bluetooth adapter exists, and only once the
        // receiver has been created.
        if (!DeviceUtils.isArcDevice(this)
                && bluetoothManager?.adapter != null) {
            bluetoothReceiver?.let { registerReceiver(it, filter) }
        }

        registerDownloadReceiver()

        // A pending resume restarts playback only if the action is still PAUSE. Otherwise the flag
        // is dropped without any effect.
        if (resumePending) {
            resumePending = false
            if (readActivityViewModel.controlAction.value == ControlAction.PAUSE) {
                GlobalState.status = PlaybackState.PLAYING
                readActivityViewModel.controlAction.value = ControlAction.RESUME
                Toast.makeText(this, getString(R.string.read_activity_prinetix_resumed_alert), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The activity receives only touches that its views did not consume. A finger lift there
     * expands a collapsed sheet and leaves every other sheet state unchanged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            if (bookResourcesBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bookResourcesBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Back is handled in priority order. For an anonymous user with the sheet expanded, the first
     * press collapses it, the second shows the session-end upsell, and the third leaves.
     */
    override fun onBackPressed() {
        when {
            bookResourcesBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
                    && bottomSheetLocked.not() -> {
                bookResourcesBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            // Anonymous user -> upsell at session end
            sessionEndPending -> {
                sessionEndPending = false
                showUpsellFor(ContentLockReason.SESSION_END)
            }

            else -> {
                bottomSheetLocked = false
                super.onBackPressed()
            }
        }
    }

    /**
     * A media end is recorded only if a session started, but STOP is always sent. An anonymous
     * user who came from a deep link is then sent to the stored showcase collection, unless one
     * was already shown or no id is stored, before super.finish runs.
     */
    override fun finish() {
        readActivityViewModel.also {
            if (it.isSessionStarted)
                recordMediaEnd(VideoState.MEDIA_CLOSE_X)

            it.controlAction.value = ControlAction.STOP
        }

        val user = User

        if (user.isAnonymous() || user.isNotSignedIn()) {
            if (collectionShown.not() && intent.getBooleanExtra("is_from_deep_link", false)) {
                val id = OnboardingPrefs.prefs.getString("anonUserShowcaseCollectionId", null)

                id?.let {
                    val intent = Intent(this@ReadActivity, CollectionActivity::class.java).apply {
                        putExtra("collectionId", it)
                        putExtra("isGroupCollection", false)
                        putExtra("is_from_deep_link", false)
                    }

                    startActivity(intent)
                }
            }
        }

        super.finish()
    }

    /**
     * A null text returns early, so nothing is recorded for it.
     */
    override fun onPartialHypotheses(text: String?, confidences: Map<String, Any?>?) {
        ReadingSession.current
            ?.addPartialHypothesesDataPoint(text ?: return, confidences)
    }

    override fun onAudioCue(audioCue: AudioCue) {
        ReadingSession.current
            ?.addCueDataPoint(audioCue.file, audioCue.startWord)
    }

    /**
     * The corpus is joined and split again into single words. For example, ["the cat", "sat"]
     * becomes ["the", "cat", "sat"], and index 1 wraps "cat" in a red font tag. An out-of-range
     * index leaves the text unmarked, and bookmarkIndex is posted even when nfxData is null. The
     * idle timer restarts on every bookmark.
     */
    override fun onBookmarkAdded(i: Int) {
        readActivityViewModel.let {
            it.nfxData?.run {
                // Highlight the bookmarked word in the corpus
                val wordList = corpus?.joinToString(" ")
                    ?.split(" ")
                    ?.toMutableList()
                    ?: ArrayList<String>()

                if (i >= 0 && i < wordList.size) {
                    wordList[i] = "<font color='red'>${wordList[i]}</font>"
                }

                it.highlightedCorpus.postValue(wordList.joinToString(" "))
            }

            it.bookmarkIndex.postValue(i)
        }

        idleTimer.restart()

        ReadingSession.current
            ?.addBookmarkDataPoint(i)
    }

    /**
     * Builds an ongoing notification that leads back to this screen. CLEAR_TOP with SINGLE_TOP
     * reuses an existing instance instead of stacking a new one. FLAG_IMMUTABLE gives the
     * PendingIntent the explicit mutability that newer Android versions require.
     */
    fun showNotification(): Notification {
        val notifyIntent = Intent(this, ReadActivity::class.java)
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        val pendingIntent = PendingIntent.getActivity(
            this, 1, notifyIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Notification channels exist only from API 26, so the channel is created only on those
        // versions. Below that, the builder's channel id is ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            ChannelHelper.prepareChannel()

            // With no book loaded, the channel is created with an empty title.
            val title = readActivityViewModel.book?.title ?: ""

            // Create the NotificationChannel
            val channel = ChannelHelper.createChannel(title)

            channel.description = getString(R.string.read_foreground_service_notification_text)
            ChannelHelper.configureChannel(channel)
            notificationManager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(this, "read_channel_01").run {
            setContentTitle(readActivityViewModel.book?.title)
            setSmallIcon(R.drawable.ic_baseline_menu_book_24)
            setColor(ContextCompat.getColor(this@ReadActivity, R.color.nfx_blue))
            setOngoing(true)
            setColorized(true)
            setContentIntent(pendingIntent)
            if (!GlobalState.suppressNotificationText) {
                setContentText(getString(R.string.read_foreground_service_notification_text))
                GlobalState.suppressNotificationText = false
            }
            setPriority(NotificationCompat.PRIORITY_MAX)
            build()
        }

        return notification
    }

    /** A learning activity read past its free part (DynamicLambda kind 2): the discount upsell. */
    fun onFreeLimitReached() = showDiscountUpsell()

    /**
     * Does nothing while alertShown is true. Anonymous or signed-out users get the account prompt
     * for EBOOK; everyone else gets the discount dialog, with the square cover URL passed along
     * when the book has one.
     */
    fun showDiscountUpsell() {
        if (alertShown.not()) {
            val user = User
            if (user.isAnonymous() || user.isNotSignedIn()) {
                showUpsellFor(ContentLockReason.EBOOK)
            } else {
                Bundle().
                also {
                    readActivityViewModel.book?.imageURLString(ImageType.SQUARE)?.let { url ->
                        it.putString("currentBookImage", url)
                    }
                }.
                let {
                    DiscountOfferDialogFragment().apply {
                        arguments = it
                    }
                }.let {
                    it.show(supportFragmentManager,
                            "discountProductUpsellFragment")
                }
            }
        }
    }

    /**
     * Once a session has started, a tap opens the ebook. Anonymous or signed-out users also get
     * sessionEndPending set on every tap.
     */
    fun onEbookTapped() {
        val user = User

        // Anon User: prompt with upsell
        if (user.isAnonymous() || user.isNotSignedIn()) { sessionEndPending = true }

        checkClipboardLink()

        readActivityViewModel.let {
            if (it.isSessionStarted) {
                showEbookFragment()
            } else {
                // Before a session starts, a tap sets tapEnabled and starts the prinetix if
                // needed; the ebook is not opened on this tap.
                tapEnabled.value = true

                if (!it.isSessionActive) {
                    it.startPrinetix(false)
                }

                observeSessionState(DownloadInfo.EBOOK_TAP)
            }
        }
    }

    /**
     * Any tag other than ActiveState.ACTIVE, including null, shows the inactive icon.
     */
    fun updateFavoriteIcon() {
        readActivityBinding.favoriteButton.run {
            if (tag == ActiveState.ACTIVE)
                setImageDrawable(ContextCompat.getDrawable(this@ReadActivity, R.drawable.ic_favorite_active))
            else
                setImageDrawable(ContextCompat.getDrawable(this@ReadActivity, R.drawable.ic_favorite_inactive))
        }
    }

    /**
     * Playback is paused on every call, but the toast appears only for the reasons at ordinals 1
     * and 4, which depend on ContentLockReason's declaration order. The dialog always shows.
     */
    fun showUpsellFor(reason: ContentLockReason) {
        val ordinal = reason.ordinal
        pausePlayback(ordinal == 1 || ordinal == 4)
        AccountCreationPromptDialog(reason).show(supportFragmentManager, "")
    }

    /**
     * New Ref holders are shared by both observers, so they read and write the same started flag
     * and start time. observeForever is not tied to the lifecycle, so these observers stay
     * attached until removed, and each call adds another pair.
     */
    fun observeSessionState(trigger: DownloadInfo) {
        val sesssionStarted = Ref.BooleanRef()
        val sesssionStartTime = Ref.LongRef()

        sesssionStartTime.element = System.currentTimeMillis()

        readActivityViewModel.downloadStatus.observeForever(DownloadStateObserver(
                sesssionStarted,
                sesssionStartTime,
                this)
        )

        readActivityViewModel.prinetixReady.observeForever(BookDownloadObserver(
                sesssionStarted,
                this,
                sesssionStartTime,
                trigger
            )
        )
    }

    // Shows the upsell layout when the user can't access this book's prinetix
    fun showAccessLockIfNeeded() {
        // This only ever shows the panel. When access is allowed it leaves the panel's visibility
        // as it was.
        if (User.canAccessMedia(readActivityViewModel.book?.prinetixAccessStatus).not()) {
            readActivityBinding.upsellPanel.root.visibility = View.VISIBLE
        }
    }
}
