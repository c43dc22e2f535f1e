/*
 * Dispatches one observed value to one of several reader-screen reactions chosen by actionCode, so
 * each instance works as a single callback for a LiveData, a version check or a state change. For
 * control actions, code 0 stops, pauses or resumes the read service. On START it builds or reuses
 * a readiness LiveData whose value, handled by code 3, starts listening, the idle timer and a
 * ReadingSession. Other codes fill in book details and indicators, send analytics, turn bookmark
 * progress into GlobalState and FreeReadLimits flags, and clamp volume. Some branches register new
 * instances with other codes as observers, giving a chain from 10 to 5 and 6, and from 5 to 8.
 */
package app.analytics

import androidx.core.view.ViewCompat
import android.text.Html
import android.view.View
import android.widget.TextView
import android.widget.Toast

import app.ui.adapters.BookActivityAdapter
import app.ui.adapters.MultiTypeAdapter
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import app.callbacks3.ActionHandler
import app.callbacks3.CallbackDispatcher
import app.callbacks3.FunctionObserver
import app.prinetix.ActiveState
import app.prinetix.ContentLockReason
import app.prinetix.FreeReadLimits
import app.prinetix.GlobalState
import app.prinetix.SoundscapeLoader
import viewmodel.ControlAction
import app.reading.ReadEventHandler
import app.sorting.EntryComparator
import app.speech.DownloadState
import app.units.LengthUnitParser
import db.Callback2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.flexbox.FlexboxLayoutManager
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.ui.activities.mvvm.ReadActivity

import java.lang.ref.WeakReference
import java.util.Date

/**
 * Observer callbacks of [ReadActivity]; [actionCode] selects which callback this instance runs.
 */
class ReadActivityHandler(val activity: ReadActivity, val actionCode: Int) : Callback2 {
    /**
     * Returns Unit from every branch. The value's expected type depends on actionCode: safe casts
     * skip a mismatched value, while the plain `as Boolean` casts in codes 5 and 10 throw on null
     * or a non-Boolean.
     */
    override fun invoke(value: Any?): Any {
        val context = activity
        when (actionCode) {
            // A value that is not a ControlAction does nothing, and actions other than the four
            // handled here fall into the empty else.
            0 -> (value as? ControlAction)?.let { action ->
                when (action) {
                    ControlAction.START -> context.readActivityViewModel.let { vm ->
                        // Reuse the readiness source once it has reported true, otherwise build it again
                        val ready = if (vm.playbackReady.value == true) {
                            vm.playbackReady
                        } else {
                            // Combines the prinetix poll and the session date. It is stored in
                            // playbackReady so a later START can reuse it once it has reported
                            // true.
                            MediatorLiveData<Boolean>().also { result ->
                                val book = vm.book
                                // The loader and repository are only replaced when a book is
                                // present. Without a book, whatever repository the view model
                                // already holds is used below.
                                if (book != null) {
                                    vm.soundscapeLoader = SoundscapeLoader(book)
                                    vm.prinetixRepository = PrinetixRepository(book)
                                }
                                // The false value gives the mediator a source even without a
                                // repository; postValue delivers it asynchronously rather than at
                                // once.
                                val download = MutableLiveData<Boolean>()
                                download.postValue(false)
                                val repository = vm.prinetixRepository
                                // With a repository, each loadPrinetix emission is mapped through
                                // ActionHandler code 24 into a Boolean LiveData, and switchMap
                                // drops the previous inner source. Without a repository, the
                                // constant-false source is observed instead.
                                val prinetixPoll = if (repository != null) repository.loadPrinetix().switchMap { ActionHandler(24, vm, download).invoke(it) as LiveData<Boolean> } else download
                                result.addSource(prinetixPoll, FunctionObserver(14, ReadEventHandler(vm, 6)))
                                // The session-date handler receives the mediator itself, so it can
                                // act on the combined result.
                                result.addSource(vm.sessionDate, FunctionObserver(14, ActionHandler(23, vm, result)))
                                vm.playbackReady = result
                            }
                        }
                        // A new lifecycle-bound observer is added on every START. When the reused
                        // source already holds true, LiveData hands that latest value to the new
                        // observer, so code 3 runs right away.
                        ready.observe(context, FunctionObserver(3, ReadActivityHandler(context, 3)))
                    }
                    // STOP resets the timer and clears isSessionStarted even when readService is
                    // null; only the release call is skipped.
                    ControlAction.STOP -> {
                        context.idleTimer.reset()
                        context.readService?.releaseResources()
                        context.readActivityViewModel.isSessionStarted = false
                    }
                    // PAUSE keeps service resources alive, unlike STOP, and pauses the current
                    // session if one exists.
                    ControlAction.PAUSE -> {
                        context.idleTimer.reset()
                        context.readService?.pauseListening(false)
                        ReadingSession.current?.pause()
                    }
                    ControlAction.RESUME -> {
                        // RESUME passes null as the sound, whereas the start path in code 3 plays
                        // the start chime; the idle timer then restarts from zero.
                        context.readService?.startListening(context.showNotification(), null)
                        ReadingSession.current?.resume()
                        val timer = context.idleTimer
                        timer.reset()
                        timer.start()
                    }
                    else -> {}
                }
            }
            1 -> {
                val book = context.readActivityViewModel.book
                val data = context.readActivityViewModel.nfxData
                // Acts only when the value is exactly true and both book and nfxData exist.
                if (value == true && data != null && book != null) {
                    val soundscape = data.soundscape(book.id, PrinetixRepository.prinetixDirectory(book.id), book.locale)
                    val date = Date()
                    // A recording directory keyed by the current date is used only when the user
                    // shares audio data; otherwise null is passed.
                    val recordingDirectory = if (User.getSharesAudioData(context)) {
                        ReadingSession.sessionLocalRecordingDirectory(date)
                    } else null
                    // The same Date object goes to ActionHandler code 5 as the load callback, so
                    // the callback sees the date used for the directory.
                    context.readService?.loadSoundscape(soundscape, recordingDirectory, ActionHandler(5, context, date))
                }
            }
            // Values that are not strings are ignored.
            2 -> (value as? String)?.let { text ->
                context.readActivityBinding.debugPanel.bookText.text =
                    Html.fromHtml(text)
            }
            3 -> (value as? Boolean)?.let { ready ->
                if (ready) {
                    // The steps run in this order: mark the session started, give the service a
                    // weak reference so it does not keep the activity alive, start listening with
                    // the chime, restart the idle timer, then publish PLAY.
                    context.readActivityViewModel.isSessionStarted = true
                    context.readService?.serviceRef = WeakReference(context)
                    context.readService?.startListening(context.showNotification(), R.raw.ne_start_chime)
                    context.idleTimer.reset()
                    context.idleTimer.start()
                    context.readActivityViewModel.controlAction.value = ControlAction.PLAY
                    context.readActivityViewModel.let { vm ->
                        val book = vm.book
                        val data = vm.nfxData
                        val date = vm.sessionDate.value
                        // All three values are required. Without a session date, listening still
                        // starts but no ReadingSession begins.
                        if (book != null && data != null && date != null) {
                            ReadingSession.begin(
                                book,
                                data,
                                date,
                                User.getSharesAudioData(context)
                            )
                        }
                    }
                } else context.readActivityViewModel.prinetixRepository?.status?.value.takeIf { it == PrinetixRepository.Status.DOWNLOAD_ERROR }?.let {
                    // A false readiness only aborts when the repository reports DOWNLOAD_ERROR. In
                    // that case it stops, shows a toast and finishes the activity; any other false
                    // value simply waits for the next one.
                    context.readActivityViewModel.controlAction.value = ControlAction.STOP
                    Toast.makeText(context, context.getString(R.string.error_starting_book), Toast.LENGTH_SHORT).show()
                    context.finish()
                }
            }
            4 -> context.readActivityViewModel.book?.let { book ->
                val premiumPass = User.premiumPass
                // With no premium pass, pass_provider_id becomes an empty string while
                // book_sticker_id becomes the text "null".
                AnalyticsTracker.trackEvent(Event("mic_access_alert", linkedMapOf(
                    "book" to StringValue(book.title),
                    "book_id" to StringValue(book.id),
                    "media_content_type" to StringValue(when (book.mediaType) {
                        // Because this when is used as a value, these branches must cover every
                        // MediaType.
                        MediaType.book -> "book"
                        MediaType.corpus_video, MediaType.scene_video -> "video"
                    }),
                    "is_premium_subscriber" to BooleanValue(User.hasPremium() || User.hasClassroom()),
                    "pass_provider_id" to StringValue(premiumPass?.passProviderId ?: ""),
                    "is_premium_content" to BooleanValue(book.isPremium()),
                    "book_sticker_id" to StringValue(premiumPass?.stickerId.toString())
                ).apply {
                    // Payload entries are added after the fixed keys, so a payload key with the
                    // same name replaces that field. Every value is converted to a string.
                    User.premiumStatus?.premiumSite?.analyticsPayload?.entries?.forEach { entry ->
                        this[entry.key] = StringValue(entry.value.toString())
                    }
                }))
            }
            // This branch runs only when the value is false.
            5 -> if (!(value as Boolean)) {
                // First favorite entry that points at the current book
                val favoriteId = User.favorites.filter { (_, favorite) ->
                    favorite.type == "book" && favorite.id == context.readActivityViewModel.book?.id
                }.keys.firstOrNull()
                context.favoriteId = favoriteId
                // An empty or missing favorite id marks the button INACTIVE. The tag is set before
                // updateFavoriteIcon is called.
                context.readActivityBinding.favoriteButton.tag = if (!favoriteId.isNullOrEmpty()) ActiveState.ACTIVE else ActiveState.INACTIVE
                context.updateFavoriteIcon()
                context.readActivityViewModel.book?.let { book ->
                    if (book.hasEbook()) context.readActivityBinding.ebookIcon.setVisibility(View.VISIBLE)
                    if (book.locale == "es-ES") context.readActivityBinding.esIndicator.setVisibility(View.VISIBLE)
                    // `&&` binds tighter than `||`. The lock shows for "subscriber" books without
                    // a subscription, or for "standard" books while the view limit is not reached
                    // and there is no subscription. Exempt books without a subscription get the
                    // free-read icon instead.
                    if (book.prinetixAccessStatus == "subscriber" && !User.hasSubscription() || book.prinetixAccessStatus == "standard" && !FreeReadLimits.isViewLimitReached() && !User.hasSubscription()) {
                        context.readActivityBinding.lockedIndicator.setVisibility(View.VISIBLE)
                    } else if (book.prinetixAccessStatus == "exempt" && !User.hasSubscription()) {
                        context.readActivityBinding.freeReadIcon.setVisibility(View.VISIBLE)
                    }
                    if (book.hasBookActivities()) context.readActivityBinding.learningResourceIndicator.setVisibility(View.VISIBLE)
                }
                context.readActivityViewModel.book?.let { book ->
                    book.learningActivities?.takeIf { it.size != 0 }?.let {
                        when (it.size) {
                            1 -> context.readActivityBinding.bookResources.activitiesResultsSection.setVisibility(View.VISIBLE)
                            else -> {
                                context.readActivityBinding.bookResources.activitiesResultsSection.setVisibility(View.VISIBLE)
                                context.readActivityBinding.bookResources.activitiesSeeAllView.setVisibility(View.VISIBLE)
                            }
                        }
                    } ?: context.readActivityBinding.bookResources.activitiesEmptySection.setVisibility(View.VISIBLE)
                    // requireViewById throws if the resources layout lacks the id.
                    ViewCompat.requireViewById<TextView>(context.readActivityBinding.bookResources.root, R.id.tv_book_resources_about_book_title).text = book.title
                    ViewCompat.requireViewById<TextView>(context.readActivityBinding.bookResources.root, R.id.tv_book_resources_about_author).text = book.getAllAuthors()
                    ViewCompat.requireViewById<TextView>(context.readActivityBinding.bookResources.root, R.id.tv_book_resources_about_description).text = book.description
                    context.readActivityBinding.bookResources.copyrightView.text = book.copyright
                    if (book.shouldShowNewFlag()) context.readActivityBinding.bookResources.menuTitleNewFlag.setVisibility(View.VISIBLE)
                    if (book.ageRange
                            .isEmpty()
                    ) ViewCompat.requireViewById<TextView>(context.readActivityBinding.bookResources.root, R.id.tv_book_resources_about_age_range).setVisibility(View.GONE)
                    else if (book.ageRange.size > 1) {
                        // For ["3-5", "6-8"] the text gets "3" from the first group and "8" from
                        // the last. A single entry such as "3-5" is passed whole to the
                        // single-level string.
                        val lastAgeGroup = book.ageRange[book.ageRange.size - 1].split("-")
                        ViewCompat.requireViewById<TextView>(context.readActivityBinding.bookResources.root, R.id.tv_book_resources_about_age_range).text =
                            context.getString(
                                R.string.book_resources_mutli_age_level,
                                book.ageRange[0].split("-")[0],
                                lastAgeGroup[lastAgeGroup.size - 1]
                            )
                    } else ViewCompat.requireViewById<TextView>(context.readActivityBinding.bookResources.root, R.id.tv_book_resources_about_age_range).text = context.getString(R.string.book_resources_single_age_level, book.ageRange[0])
                    // The order button is hidden when there is no purchase link.
                    if (book.purchaseBookLink() == null) ViewCompat.requireViewById<View>(context.readActivityBinding.bookResources.root, R.id.btn_book_resources_order_book).setVisibility(View.GONE)
                    context.readActivityBinding.topBookTitle.text = book.title
                    context.readActivityBinding.titleView.text = book.title
                    context.readActivityBinding.authorsView.text = book.getAllAuthors()
                }
                // Each run of this branch adds another bookmark observer using code 8.
                context.readActivityViewModel.bookmarkIndex.observe(context, FunctionObserver(3, ReadActivityHandler(context, 8)))
                // The deep-link open event is sent only when the intent carries the extra as true.
                if (context.intent.getBooleanExtra("is_from_deep_link", false)) {
                    context.readActivityViewModel.book?.let { book ->
                        AnalyticsTracker.trackEvent(AnalyticsEvents.deepLinkMediaOpenEvent(book))
                    }
                }
            }
            6 -> (value as? Boolean)?.let {
                if (it) context.showAccessLockIfNeeded()
            }
            // Null is accepted; a non-null value that is not a DownloadState throws.
            7 -> context.readActivityViewModel.downloadState.value = value as DownloadState?
            8 -> ReadingSession.current?.let { session ->
                val progress = session.bookmarksHitPercentage()
                // Any progress above zero by an anonymous or signed-out user marks the session end
                // as pending.
                progress.takeIf { it > 0f && (User.isAnonymous() || User.isNotSignedIn()) }?.let {
                    context.sessionEndPending = true
                }
                // The GlobalState.isReady flag makes this block run once while it stays true.
                // Anonymous or signed-out users get hasAnonymousRead recorded; otherwise the `?:
                // run` path applies.
                progress.takeIf { it > 0.1f && !GlobalState.isReady }?.let {
                    GlobalState.isReady = true
                    User.takeIf { user -> user.isAnonymous() || user.isNotSignedIn() }?.let {
                        FreeReadLimits.prefs.edit().putBoolean("hasAnonymousRead", true).apply()
                        context.sessionEndPending = true
                    } ?: run {
                        // The stored count, 0 if absent, is incremented, so 2 becomes 3 before
                        // syncing pending views.
                        FreeReadLimits.setPendingViewCount(FreeReadLimits.prefs.getInt("pendingViewCount", 0) + 1)
                        FreeReadLimits.syncPendingViews(LengthUnitParser())
                    }
                }
                // Past 0.65, the completed-book count is raised once, guarded by
                // GlobalState.isActive.
                progress.takeIf { it > 0.65f && !GlobalState.isActive }?.let {
                    GlobalState.isActive = true
                    User.incrementCompletedBookCount(context)
                }
            }
            9 -> (value as? Float)?.let {
                // Offset by 90 and clamp to 0..90
                context.readActivityViewModel.volume.postValue(
                    ((90 + it)
                        .toInt()
                        .takeIf { brightness -> brightness <= 90 } ?: 90)
                        .takeIf { brightness -> brightness >= 0 } ?: 0
                )
            }
            10 -> if (value as Boolean) {
                if (User.isAnonymous() || User.isNotSignedIn()) {
                    // A null book also differs from "exempt", so it shows the locked-content
                    // upsell.
                    if (context.readActivityViewModel.book?.prinetixAccessStatus != "exempt") {
                        context.showUpsellFor(ContentLockReason.LOCKED_CONTENT)
                        // Returning early skips the cover, version check, observers and lists
                        // below.
                        return Unit
                    }
                }
                // When the account prompt applies, only the upsell is shown and the rest of setup
                // is skipped.
                if (User.shouldShowAccountCreationPrompt()) context.showUpsellFor(ContentLockReason.UNLIMITED_LIMIT) else {
                    // The cached layout item keyed by GlobalState.lastMessage loads a cover first.
                    // The book's own square image, if any, loads after it.
                    LayoutContentRepository.nfxMediaContentItemFromCache(GlobalState.lastMessage)?.let { item ->
                        item.images[ImageType.SQUARE.value]?.let { context.loadCoverImage(it) }
                    }
                    context.readActivityViewModel.book?.let { book ->
                        book.imageURLString(ImageType.SQUARE)?.let { context.loadCoverImage(it) }
                    }
                    // The version-check result feeds code 5, which fills in the book details.
                    context.checkAppVersion { ReadActivityHandler(context, 5)(it) }
                    context.readActivityViewModel.refreshRequested.observe(context, FunctionObserver(3, ReadActivityHandler(context, 6)))
                    context.showAccessLockIfNeeded()
                    context.readActivityViewModel.book?.let { book ->
                        context.readActivityBinding.bookResources.relatedList.let { view ->
                            view.setLayoutManager(FlexboxLayoutManager(view.context))
                            // Tags use a flexbox layout so they wrap across rows.
                            view.setAdapter(MultiTypeAdapter(book.tags, CallbackDispatcher(view, 8)))
                        }
                        book.learningActivities?.let { activities ->
                            context.readActivityBinding.bookResources.activitiesList.let { view ->
                                view.setLayoutManager(LinearLayoutManager(view.context))
                                // The entries are sorted with EntryComparator(4). toMap on the
                                // sorted pairs keeps that order for the adapter.
                                view.adapter = BookActivityAdapter(
                                    context,
                                    activities.toList()
                                        .sortedWith(EntryComparator(4))
                                        .toMap(),
                                    false, ReadActivityCallback(context, 1)
                                )
                            }
                        }
                    }
                }
            }
            // Codes 11 and 12 do the same thing.
            11 -> context.updateCombinedState()
            12 -> context.updateCombinedState()
            else -> if (value == true) {
                // Any unlisted code with a true value opens the ebook, marks the app paused and
                // disables taps.
                context.showEbookFragment()
                GlobalState.isPaused = true
                context.tapEnabled.value = false
            }
        }
        return Unit
    }
}
