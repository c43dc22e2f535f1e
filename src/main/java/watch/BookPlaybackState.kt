package watch

import androidx.lifecycle.ViewModel
import app.analytics2.MediaState
import app.analytics2.VideoState
import app.prinetix.PrinetixPlayer
import com.quaredex.book.data.db.Book
import receivers.ReceiverState

/**
 * State of the branching-video screen and its player dialog. It is scoped to the activity, so the
 * player and the session's end fields outlive the dialog.
 */
class BookPlaybackState : ViewModel() {
    var book: Book? = null

    /** Key of the user's favourite entry for this video; null when it is not a favourite. */
    var favoriteId: String? = null

    /** Analytics id of the viewing session, set when playback is prepared. */
    var sessionFirebaseId: String = ""

    var prinetixPlayer: PrinetixPlayer? = null

    /** Listens for the spoken choices of interactive scenes. */
    var receiverState: ReceiverState? = null

    /** How often the player dialog made its view; releasing waits for more than one on API 31. */
    var interactionCount = 0

    /** Times playback went into PLAYING during this screen, whatever caused it. */
    var tapCount = 0

    /** Why and in which state playback ended, for media_end; cleared after each report. */
    var videoState: VideoState? = null
    var playbackAction: MediaState? = null
}
