package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prinetix.PreLoginPlaybackState
import app.speech.DownloadState
import com.quaredex.book.data.db.Book
import java.util.Date

/**
 * Shared by PreLoginOnboardingActivity and its step fragments, so a step can move the flow on
 * and the sample reading can report to the screen without the fragments knowing each other.
 */
class PreLoginOnboardingViewModel : ViewModel() {
    /** The sample book; set from a repository callback, so it is posted to bookLiveData. */
    var book: Book? = null
        set(value) {
            field = value
            bookLiveData.postValue(value)
        }
    val bookLiveData = MutableLiveData<Book?>()
    /** The step the activity shows next (see PreLoginOnboardingActivity.showStep). */
    val stepLiveData = MutableLiveData<Int>()
    /** Last interaction with the sample; each one restarts the reading notification and timer. */
    val timerLiveData = MutableLiveData<Date?>()
    val bookmarkLiveData = MutableLiveData<Int>()
    val playbackStarted = MutableLiveData<Boolean>()
    val playbackState = MutableLiveData<PreLoginPlaybackState>()
    val progress = MutableLiveData<Int>()
    val sessionEnded = MutableLiveData<Boolean>()
    val finished = MutableLiveData<Boolean>()
    val level = MutableLiveData<Int>()
    val downloadState = MutableLiveData<DownloadState?>()
    val closeRequested = MutableLiveData<Boolean>()

    /** Moves to the step after the one shown. */
    fun navigateNextFragment() {
        stepLiveData.value = (stepLiveData.value ?: 0) + 1
    }
}
