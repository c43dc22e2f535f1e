package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prinetix.PreLoginPlaybackState
import app.speech.DownloadState
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.NFXData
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
    /** The sample's reading data, for the reading session the sample starts. */
    var nfxData: NFXData? = null
    /** When the sample reading started; the session falls back to now. */
    val startDate = MutableLiveData<Date?>()
    val playbackState = MutableLiveData<PreLoginPlaybackState>()
    /** Instruction text (HTML) shown above the sample. */
    val progress = MutableLiveData<String?>()
    /** True asks the screen for the timeout warning. */
    val finished = MutableLiveData<Boolean>()
    /** Microphone level 0..90 for the volume bar. */
    val level = MutableLiveData<Int>()
    /** The read service's state: RUNNING starts (or resumes) the sample's reading session. */
    val downloadState = MutableLiveData<DownloadState?>()
    val closeRequested = MutableLiveData<Boolean>()

    /** Moves to the step after the one shown. */
    fun navigateNextFragment() {
        stepLiveData.value = (stepLiveData.value ?: 0) + 1
    }
}
