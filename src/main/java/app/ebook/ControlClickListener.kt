/*
 * Routes taps on the e-reader controls by the kind given at construction: 0 closes the fragment, 1
 * switches between pause and resume and logs the tap, 2 turns to the next page, and any other kind
 * turns to the previous one. Play state comes from the clicked view's tag, which is compared with
 * the "playing" value that ReaderEventHandler writes.
 */
package app.ebook

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import viewmodel.ControlAction
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ReadingSession
import kotlinx.coroutines.launch

class ControlClickListener(val owner: EbookFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.dismiss()
            1 -> {
                // Any other tag, null included, counts as paused, so the tap resumes.
                val isPlaying = v.tag == "playing"
                if (isPlaying) {
                    owner.viewModel.controlAction.value = ControlAction.PAUSE
                } else {
                    owner.viewModel.controlAction.value = ControlAction.RESUME
                }
                // is_paused is true when this tap pauses.
                AnalyticsTracker.trackEvent(
                    Event(
                        "play_pause_tap",
                        mapOf(
                            "origin" to StringValue("ereader"),
                            "session_id" to StringValue(ReadingSession.current?.mSessionIdForFirebase ?: ""),
                            "is_paused" to BooleanValue(isPlaying)
                        )
                    )
                )
            }
            // With no readerView, or when it cannot move that way, the tap does nothing.
            2 -> owner.readerView?.takeIf { it.canPerformNext }
                ?.let { owner.lifecycleScope.launch { goToNextPage(owner) } }
            else -> owner.readerView?.takeIf { it.canPerformPrevious }
                ?.let { owner.lifecycleScope.launch { goToPreviousPage(owner) } }
        }
    }
}
