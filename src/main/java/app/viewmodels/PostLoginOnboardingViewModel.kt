package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prinetix.PreLoginPlaybackState
import app.speech.DownloadState
import com.github.kittinunf.fuel.Fuel
import com.quaredex.book.data.db.Book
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
    val playbackStarted = MutableLiveData<Boolean>()
    val playbackState = MutableLiveData<PreLoginPlaybackState>()
    val progress = MutableLiveData<Int>()
    val sessionEnded = MutableLiveData<Boolean>()
    val finished = MutableLiveData<Boolean>()
    val level = MutableLiveData<Int>()
    val downloadState = MutableLiveData<DownloadState?>()
    val completed = MutableLiveData<Boolean>()
    /** Raw JSON of /revenue/offeringMetadata; null until loaded or when the request failed. */
    val offeringMetadata = MutableLiveData<String?>()

    /** Moves to the step after the one shown. */
    fun navigateNextFragment() {
        stepLiveData.value = (stepLiveData.value ?: 0) + 1
    }

    /**
     * Loads the offering metadata with the user's ID token. onLoaded runs on the main thread
     * whether or not the request worked, so routing never waits on it.
     */
    fun fetchOfferingMetadata(url: String, token: String?, onLoaded: () -> Unit) {
        Fuel.get(url).header("Authorization", "Bearer $token").responseString { _, _, result ->
            offeringMetadata.postValue(result.component1())
            android.os.Handler(android.os.Looper.getMainLooper()).post { onLoaded() }
        }
    }
}
