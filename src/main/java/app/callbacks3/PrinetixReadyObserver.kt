/*
 * Reacts to each PrinetixState pushed to it by setting up playback for a WatchBranchingActivity.
 * When the state is ready, it writes a session id, a PrinetixPlayer and a ReceiverState into the
 * activity's view model, and later steps read those fields back from the view model. The player's
 * scene changes are forwarded to the receiver, and the receiver's events are observed on the
 * activity's lifecycle. A media start event then records the session id and whether the device had
 * no internet.
 */
package app.callbacks3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorType
import app.billing.MultiRoleHolder
import app.bridge.AdapterWrapper
import android.app.Dialog
import app.ebook.BranchingVideoFragment
import app.prinetix.PrinetixPlayer
import app.prinetix.PrinetixState

import com.google.firebase.auth.FirebaseAuth
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.WatchBranchingActivity
import receivers.ReceiverState
import java.util.Date

/**
 * Once the prinetix is ready, this builds the player and its receiver. For any other state it
 * reports an error. Both paths then end by swapping the views and dismissing the dialog.
 */
class PrinetixReadyObserver(
    @JvmField val activity: WatchBranchingActivity,
    @JvmField val book: Book,
    @JvmField val autoPlay: Boolean,
    @JvmField val dialog: Dialog,
) : Observer<PrinetixState> {
    override fun onChanged(state: PrinetixState) {
        if (state == PrinetixState.PRINETIX_READY) {
            val now = Date()
            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: ""
            // The session id is stored before the data check, so it is set even when playback
            // cannot start.
            activity.getViewModel().sessionFirebaseId = ReadingSession.sessionFirebaseId(now, uid)
            // The three values come from separate null-safe reads of `prinetixData`, and a missing
            // `prinetixData` makes all three null.
            val scenes = book.prinetixData?.scenes
            val startAt = book.prinetixData?.startAt
            val audio = book.prinetixData?.audio
            // With data missing, this still swaps the views and dismisses the dialog before
            // returning.
            if (scenes == null || startAt == null || audio == null) {
                activity.binding.imageThree.visibility = View.VISIBLE
                activity.binding.pagingBar.visibility = View.INVISIBLE
                dialog.dismiss()
                return
            }

            val player = PrinetixPlayer(scenes, activity, book.id, autoPlay, startAt)
            activity.getViewModel().prinetixPlayer = player
            // The audio files are resolved from the per-book prinetix directory, keyed by
            // `book.id`.
            val audioDir = PrinetixRepository.prinetixDirectory(book.id).path
            // audio was checked above together with scenes and startAt.
            val audioHolder = MultiRoleHolder(audio, audioDir)
            val receiver = ReceiverState(
                scenes, player, audioHolder,
                activity.applicationContext,
                activity.applicationInfo.dataDir,
                book,
            )
            // Scene changes of the player reach the listening session (targets, prompts, audio).
            player.sceneListener = AdapterWrapper(receiver)
            // The receiver must be stored here because the event observation below reads it back
            // through the view model.
            activity.getViewModel().receiverState = receiver
            BranchingVideoFragment().show(
                activity.supportFragmentManager, "VideoPlayFragment",
            )
            // Keeps the screen on during playback, and nothing in this observer removes the flag.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            activity.getViewModel().receiverState?.events?.observe(
                activity,
                FunctionObserver(3, ContextCallback(activity, 2)),
            )
            // This reads back the id written at the top of the ready branch.
            val sessionId = activity.getViewModel().sessionFirebaseId
            // Milliseconds are divided down to whole seconds, for example 1_700_000_000_123
            // becomes 1_700_000_000.
            val timeStamp = (System.currentTimeMillis() / 1000).toInt()
            val connectivityManager =
                App.propertyHolder.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // `activeNetwork` is null with no network, and `capabilities` is then null.
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // The offline argument is true when capabilities are missing or lack
            // NET_CAPABILITY_INTERNET. With no active network, `null ?: false` gives false, which
            // is negated to true.
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.mediaStartEvent(
                    book,
                    sessionId,
                    timeStamp,
                    0,
                    false,
                    !(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false),
                    false,
                    "",
                ),
            )
        } else {
            // Every state other than ready is reported as an OTHER error carrying the state's
            // message.
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.soundscapeErrorEvent(
                    book,
                    ErrorType.OTHER,
                    state.message,
                ),
            )
        }
        // Both the ready path and the error path end here. The missing-data path repeats these
        // three steps itself before returning early.
        activity.binding.imageThree.visibility = View.VISIBLE
        activity.binding.pagingBar.visibility = View.INVISIBLE
        dialog.dismiss()
    }
}
