/*
 * Routes dialog, reader and media-session callbacks to one untyped target, with the integer kind
 * picking the branch each callback runs and the type that target is cast to. A target that does
 * not match the cast in the chosen branch throws ClassCastException. The timeline members treat
 * target as an AudioPlayerImpl: getters read the shared MediaSessionState, setters forward to the
 * player, and setMediaSessionTimelineMode stores a normalized mode there that timelineMode and
 * timelineSections later read back. The layout helpers instead treat target as a
 * RecyclerView.LayoutManager and only do arithmetic on its measurements.
 */
package adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.prinetix.DialogCallbacks
import app.prinetix.ReaderEventListener
import app.prinetix.SessionManager
import app.databinding.DynamicLinkPopupBinding
import app.databinding.DynamicLinkPopupBindingImpl
import app.databinding.EditAccountDetailsBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSession
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.MediaSessionTimelineMode
import com.telnetro.readingsystem.audio.MediaSessionTimelineSectionChangedListener
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.BaseMediaActivity
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import com.quaredex.book.ui.activities.StudentCodeLoginActivity
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.quaredex.book.ui.fragments.MyLibraryFragment
import com.quaredex.book.ui.fragments.SettingsFragment
import androidx.core.app.ActivityCompat
import app.audio.AudioPlayerImpl
import app.audio.BaseAudioTimeline
import app.audio.TimelineSections
import app.callbacks3.BaseActivity
import app.media.CommandSender
import mediasession.MediaSessionState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

// Shared callback object; `kind` selects which behaviour each callback runs.
class ActionHandler(@JvmField var target: Any?, @JvmField val kind: Int) :
    DialogCallbacks,
    ReaderEventListener,
    TelnetroMediaSession {

    /**
     * Player-backed instances get kind 23; the media-session members cast target to
     * AudioPlayerImpl without checking kind.
     */
    constructor(ownerPlayer: AudioPlayerImpl) : this(ownerPlayer, 23)

    /**
     * Builds an empty container as the target: kind 2 gets a ConcurrentHashMap with initial
     * capacity 16, kind 11 a CopyOnWriteArrayList, and every other kind a HashSet.
     */
    constructor(kind: Int) : this(
        when (kind) {
            2 -> ConcurrentHashMap<Any, Any>(16)
            11 -> CopyOnWriteArrayList<Any?>()
            else -> HashSet<Any?>()
        },
        kind
    )

    private fun noopS() {}
    private fun noopT() {}
    private fun noopU() {}
    private fun noopW() {}
    private fun noopX() {}
    private fun noopZ() {}

    /**
     * Only kind 14 reacts; any other kind ignores the confirmation.
     */
    override fun onConfirm() {
        when (kind) {
            14 -> {
                val activity = target as BaseMediaActivity
                activity.finish()
                // finish only schedules teardown, so the finishing activity can still launch
                // MainActivity right after it.
                activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(0x24000000))
            }

            else -> {
            }
        }
    }

    /**
     * Kinds 14, 15 and 16 have their own branches; every other kind falls to the last branch,
     * which needs a StudentCodeLoginActivity target.
     */
    override fun onCancel() {
        when (kind) {
            14 -> {
                val activity = target as BaseMediaActivity
                activity.dialogShown = false
                // If no rationale is to be shown for RECORD_AUDIO (it was refused for good) and the
                // flag is false, the user is sent to this app's details screen in system settings.
                // Otherwise the permission is requested again and the flag is cleared.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO") && !activity.signedIn) {
                    val packageName = activity.packageName
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null))
                    activity.startActivity(intent.addFlags(0x10000000))
                } else {
                    val recordAudio = arrayOf("android.permission.RECORD_AUDIO")
                    ActivityCompat.requestPermissions(activity, recordAudio, activity.permissionRequestCode)
                    activity.signedIn = false
                }
            }

            15 -> {
                (target as MainActivity).finish()
            }

            // The user id is read and the redeem event is sent before signOutEverything runs; a
            // null id is replaced rather than skipping the event.
            16 -> {
                val currentScreen = AnalyticsTracker.currentScreen
                val activity = target as RedeemPurchaseActivity
                val userId = activity.userId
                AnalyticsTracker.trackEvent(AnalyticsEvents.accessCodeRedeemEvent(userId ?: ""))
                SessionManager.signOutEverything(activity)
                val intent = Intent(activity, AuthActivity::class.java)
                // NEW_TASK together with CLEAR_TASK starts AuthActivity in a fresh task, so no
                // earlier screen stays below it; the activity is then finished as well.
                val flagsCleanup = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(flagsCleanup)
                activity.startActivity(intent)
                activity.finish()
            }

            else -> {
                val anonymous = User.isAnonymous()
                val activity = target as StudentCodeLoginActivity
                // Only a user who is neither anonymous nor signed out goes to MainActivity;
                // everyone else is sent to AuthActivity in a cleared task.
                if (!anonymous && !User.isNotSignedIn()) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    val intent = Intent(activity, AuthActivity::class.java)
                    val flagsCleanup = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.setFlags(flagsCleanup)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Once the player is released or destroyed, the listener is silently not registered.
     */
    override fun addMediaSessionTimelineSectionChangedListener(listener: MediaSessionTimelineSectionChangedListener) {
        val player = target as AudioPlayerImpl
        if (!player.released && !player.destroyed) {
            player.service.sectionListeners.add(listener)
        }
    }

    /**
     * Gives the top edge including decorations but excluding the top margin, e.g. decorated top 40
     * and topMargin 8 give 32.
     */
    fun computeTopInset(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedTop(view) - layoutParams.topMargin
    }

    /**
     * Copies the text now in the input field into the view model's LiveData; if the binding has no
     * view model yet, the text is dropped.
     */
    fun refreshLiveData() {
        when (kind) {
            8 -> {
                // Kind 8 targets the account-details binding; any other kind casts to
                // DynamicLinkPopupBindingImpl and fails on a different binding.
                val binding: EditAccountDetailsBinding = target as EditAccountDetailsBinding
                val text = TextViewBindingAdapter.getTextString(binding.searchInput)
                val viewModel = binding.viewModel
                if (viewModel != null) {
                    val inputText = viewModel.name
                    inputText.value = text
                }
            }

            else -> {
                val binding: DynamicLinkPopupBinding = target as DynamicLinkPopupBindingImpl
                val text = TextViewBindingAdapter.getTextString(binding.tietInput)
                val viewModel = binding.mDynamicLinkState
                if (viewModel != null) {
                    val inputText = viewModel.linkLiveData
                    inputText.value = text
                }
            }
        }
    }

    /**
     * Returns the full height of the layout manager, padding included.
     */
    fun computeScrollRangeTotal(): Int {
        return (target as RecyclerView.LayoutManager).height
    }

    // No section is tracked as active, so reading this throws (the interface allows no null).
    override val activeTimelineSection: SyncMediaTimelineRangeData
        get() {
            (target as AudioPlayerImpl).service
            return null!!
        }

    /**
     * The getter reads the shared MediaSessionState rather than the player and throws
     * NullPointerException while no commands are stored there; the setter goes through the player.
     */
    override var mediaCommands: TelnetroMediaCommands
        get() {
            (target as AudioPlayerImpl).service
            return MediaSessionState.mediaCommands!!
        }
        set(value) {
            (target as AudioPlayerImpl).setMediaCommands(value)
        }

    /**
     * Same split as mediaCommands: the read comes from MediaSessionState and throws when unset,
     * and the write is forwarded to the player.
     */
    override var metadata: TelnetroMediaSessionMetadata
        get() {
            (target as AudioPlayerImpl).service
            return MediaSessionState.metadata!!
        }
        set(value) {
            (target as AudioPlayerImpl).setMediaSessionMetadata(value)
        }

    override val nextTimelineSection: SyncMediaTimelineRangeData?
        get() {
            (target as AudioPlayerImpl).service
            return null
        }

    override val previousTimelineSection: SyncMediaTimelineRangeData?
        get() {
            (target as AudioPlayerImpl).service
            return null
        }

    override val timelineMode: MediaSessionTimelineMode
        get() {
            (target as AudioPlayerImpl).service
            val mode = MediaSessionState.timelineMode
            // When no mode has been stored yet, FullTimeline is reported.
            return mode ?: MediaSessionTimelineMode.FullTimeline
        }

    // sectionStartPositions is internal to the Telnetro framework module.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override val timelineSections: List<SyncMediaTimelineRangeData>
        get() {
            // Builds consecutive ranges from the mode's start positions and ends with one range
            // from the tracker's current position to the last start.
            val audioTimeline = (target as AudioPlayerImpl).audioTimeline
            var sections: List<SyncMediaTimelineRangeData>? = null
            val baseTimeline = audioTimeline as? BaseAudioTimeline
            // Without a base timeline or a tracker there is no position to measure from, so the result
            // is an empty list.
            if (baseTimeline != null) {
                val tracker = baseTimeline.tracker
                if (tracker != null) {
                    // Reading timelineMode here means a stored mode from
                    // setMediaSessionTimelineMode is used, and FullTimeline otherwise.
                    val sectionStartPositions = timelineMode.sectionStartPositions
                    val position = tracker.currentPosition()
                    if (sectionStartPositions.isNotEmpty()) {
                        val iterator = sectionStartPositions.iterator()
                        val ranges: Collection<SyncMediaTimelineRangeData>
                        if (!iterator.hasNext()) {
                            ranges = emptyList()
                        } else {
                            val pairs = ArrayList<SyncMediaTimelineRangeData>()
                            // Each step pairs a start with the one before it and passes the later
                            // start first, so starts [a, b, c] give (b, a) and (c, b).
                            var previous = iterator.next()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                pairs.add(SyncMediaTimelineRangeData(next, previous))
                                previous = next
                            }
                            ranges = pairs
                        }
                        // The final range passes the current position first and the last start
                        // second, so for starts [a, b, c] the result is (b, a), (c, b), (position,
                        // c): one range per start.
                        sections = ranges + SyncMediaTimelineRangeData(position, sectionStartPositions.last())
                    }
                }
            }
            return sections ?: emptyList()
        }

    /**
     * Kind 18 handles a finished purchase restore; the result depends only on User flags, not on
     * anything passed in.
     */
    override fun onStart() {
        when (kind) {
            18 -> {
                val hasPremium = User.hasPremium()
                val activity = target as SubscriptionPurchaseActivity
                // With neither premium nor classroom access, the user gets the nothing-restored
                // toast and the screen stays open; otherwise the screen shows the enjoy toast and
                // closes.
                if (!hasPremium && !User.hasClassroom()) {
                    Toast.makeText(activity, activity.getString(R.string.settings_restore_purchases_noop_text), 1).show()
                    activity.hideProgress()
                } else {
                    Toast.makeText(activity, activity.getString(R.string.settings_restore_purchases_enjoy_text), 1).show()
                    activity.hideProgress()
                    activity.finish()
                }
            }

            19 -> {
                WatchBranchingActivity.setupViews(target as WatchBranchingActivity)
            }

            27 -> {
                target as MyLibraryFragment
            }

            else -> {
            }
        }
    }

    /**
     * Gives the usable height, e.g. height 800 and paddingBottom 24 give 776.
     */
    fun computeScrollRange(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        return layoutManager.height - layoutManager.paddingBottom
    }

    /**
     * getChildAt returns null for an index with no attached child, and the non-null assertion
     * turns that into a NullPointerException.
     */
    fun getChildView(index: Int): View {
        return (target as RecyclerView.LayoutManager).getChildAt(index)!!
    }

    /**
     * Mirror of computeTopInset, but the margin is added: decorated bottom 300 and bottomMargin 8
     * give 308.
     */
    fun computeBottomInset(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedBottom(view) + layoutParams.bottomMargin
    }

    override fun onStop() {
        when (kind) {
            18 -> {
                val activity = target as SubscriptionPurchaseActivity
                // A failed restore still hides the progress but keeps the screen open.
                Toast.makeText(activity, activity.getString(R.string.settings_restore_purchases_error_text), 1).show()
                activity.hideProgress()
            }

            19 -> {
                WatchBranchingActivity.setupViews(target as WatchBranchingActivity)
            }

            else -> {
            }
        }
    }

    /**
     * Kind 18 shows purchase progress, 19 shows the subscription-expired dialog and rebuilds the
     * views, and 27 and every other kind forward the dialog to the fragment's host activity.
     */
    override fun onPause() {
        when (kind) {
            18 -> {
                (target as SubscriptionPurchaseActivity).showPurchaseProgress()
            }

            19 -> {
                val activity = target as WatchBranchingActivity
                activity.showSubscriptionExpiredDialog()
                WatchBranchingActivity.setupViews(activity)
            }

            // activity is null for a detached fragment and as? gives null for a non-BaseActivity
            // host; in both cases no dialog is shown.
            27 -> {
                val activity = (target as MyLibraryFragment).activity
                val parent = activity as? BaseActivity
                parent?.showSubscriptionExpiredDialog()
            }

            else -> {
                // Unlike onStart and onStop, whose fallback does nothing, the fallback here needs
                // a SettingsFragment target.
                val activity = (target as SettingsFragment).activity
                val parent = activity as? BaseActivity
                parent?.showSubscriptionExpiredDialog()
            }
        }
    }

    /**
     * Like the add method, removal is skipped after release or destroy, so a listener added
     * earlier stays in the set.
     */
    override fun removeMediaSessionTimelineSectionChangedListener(listener: MediaSessionTimelineSectionChangedListener) {
        val player = target as AudioPlayerImpl
        if (!player.released && !player.destroyed) {
            player.service.sectionListeners.remove(listener)
        }
    }

    /**
     * The mode is dropped without notice if the player is released or destroyed, the timeline is
     * not a BaseAudioTimeline, or it has no tracker.
     */
    override fun setMediaSessionTimelineMode(mode: MediaSessionTimelineMode) {
        val player = target as AudioPlayerImpl
        if (!player.released && !player.destroyed) {
            val baseTimeline = player.audioTimeline as? BaseAudioTimeline
            if (baseTimeline != null) {
                val tracker = baseTimeline.tracker
                if (tracker != null) {
                    // Normalization uses the tracker's position at call time, so the same mode set
                    // at two positions can store different sections.
                    val normalized = TimelineSections.normalizeSections(mode, tracker.currentPosition())
                    val service = player.service
                    // Storing the mode in shared state is what makes the timelineMode and
                    // timelineSections getters see it.
                    MediaSessionState.timelineMode = normalized
                    // The force-update command makes the controller push the session again so the
                    // new mode takes effect; its first argument is null.
                    val holder = service.mediaController
                    (holder.controller as CommandSender).sendCommand(null, "COMMAND_FORCE_UPDATE_TELNETRO_MEDIA_SESSION")
                }
            }
        }
    }

    /**
     * Kind 18 hides purchase progress; the other kinds show the device-session-expired dialog, on
     * the activity itself for 19 and on the fragment's host for the rest.
     */
    override fun onResume() {
        when (kind) {
            18 -> {
                (target as SubscriptionPurchaseActivity).hideProgress()
            }

            19 -> {
                (target as WatchBranchingActivity).showDeviceSessionExpiredDialog()
            }

            // As in onPause, a detached fragment or a host that is not a BaseActivity leads to no
            // dialog.
            27 -> {
                val activity = (target as MyLibraryFragment).activity
                val parent = activity as? BaseActivity
                parent?.showDeviceSessionExpiredDialog()
            }

            else -> {
                val activity = (target as SettingsFragment).activity
                val parent = activity as? BaseActivity
                parent?.showDeviceSessionExpiredDialog()
            }
        }
    }

    companion object {
        /**
         * Volatile makes a write to instance visible to readers on other threads without locking.
         */
        @Volatile
        @JvmField
        var instance: ActionHandler? = null
    }
}
