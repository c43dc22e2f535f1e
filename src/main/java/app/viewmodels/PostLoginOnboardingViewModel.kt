package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.CallbackDispatcher2
import app.prinetix.PreLoginPlaybackState
import app.speech.DownloadState
import com.github.kittinunf.fuel.Fuel
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.NFXData
import java.util.Date

/**
 * Shared by PostLoginOnboardingActivity and its step fragments; holds the same sample state as
 * the pre-login one plus the offering metadata the completion step shows.
 */
class PostLoginOnboardingViewModel : ViewModel() {
    var book: Book? = null
        set(value) {
            field = value
            bookLiveData.postValue(value)
        }
    val bookLiveData = MutableLiveData<Book?>()
    val stepLiveData = MutableLiveData<Int>()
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
    val completed = MutableLiveData<Boolean>()
    /** Moves to the step after the one shown. */
    fun navigateNextFragment() {
        stepLiveData.value = (stepLiveData.value ?: 0) + 1
    }

    /**
     * Loads the offering metadata with the user's ID token into PremiumOfferingHelper's cache
     * (CallbackDispatcher2 kind 12). onLoaded runs on the main thread whether or not the request
     * worked, so routing never waits on it.
     */
    fun fetchOfferingMetadata(url: String, token: String?, onLoaded: () -> Unit) {
        Fuel.get(url).header("Authorization", "Bearer $token").responseString { _, response, result ->
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                CallbackDispatcher2({}, 12).invoke(response.statusCode / 100 == 2, result.component1().orEmpty(), response.statusCode)
                onLoaded()
            }
        }
    }
}
