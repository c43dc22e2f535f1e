/*
 * Dialog callbacks where only cancel does anything. Cancel records the media end in the
 * ReadActivity, stops playback through the model's control action, launches deletion of the book's
 * Prinetix data on a background dispatcher, and logs a media_delete analytics event.
 */
package app.reader2

import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import app.analytics2.VideoState
import app.prinetix.DialogCallbacks
import viewmodel.ControlAction
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReadControlListener(p0: ReadControlFragment) : DialogCallbacks {
    override fun onConfirm() {
    }

    override fun onCancel() {
        (presenter.activity as? ReadActivity)?.recordMediaEnd(VideoState.DELETE_DOWNLOAD)
        presenter.model.controlAction.value = ControlAction.STOP
        // Deletion runs in GlobalScope, so it is not cancelled along with the fragment.
        // DeletePrinetixTask switches back to the main dispatcher for the UI reset.
        GlobalScope.launch(Dispatchers.Default) {
            DeletePrinetixTask(presenter).run()
        }
        val event = Event(
            "media_delete",
            mapOf(
                "session_id" to StringValue(ReadingSession.current?.mSessionIdForFirebase ?: ""),
                "audio_is_active" to BooleanValue(presenter.model.isSessionStarted),
                "media_delete_action" to StringValue("remove_tap")
            )
        )
        AnalyticsTracker.trackEvent(event)
    }

    private val presenter: ReadControlFragment = p0

}
