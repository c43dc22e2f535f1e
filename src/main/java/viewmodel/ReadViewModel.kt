package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.NFXData
import com.quaredex.book.data.db.bookActivities.BookActivity
import com.quaredex.book.data.db.repositories.NfxMediaRepository
import com.quaredex.book.data.db.repositories.PrinetixRepository
import app.prinetix.SoundscapeLoader
import app.reader2.ContentType
import app.speech.DownloadState
import java.util.Date

/**
 * State of the read-along screen (ReadActivity and its fragments). It is scoped to the activity's
 * store so the loaded book and the session flags outlive configuration changes.
 */
class ReadViewModel : ViewModel() {
    var book: Book? = null

    /** The book's read-along data (corpus, cues); set with the book. */
    var nfxData: NFXData? = null

    /** The learning activity picked in the resources sheet; fragments are created without arguments. */
    var selectedBookActivity: BookActivity? = null

    var isWip = false

    /** False once the activity is destroyed, so late callbacks can tell. */
    var isActive = true

    /** A session has been started and reported ready. */
    var isSessionStarted = false

    /** A session start has been asked for but not reported ready yet. */
    var isSessionActive = false

    /** Posts true once a book has been loaded into [book]. */
    val uiEvent = MutableLiveData<Boolean>()
    val prinetixReady = MutableLiveData<Boolean>()
    val controlAction = MutableLiveData<ControlAction>()
    val mediaStatus = MutableLiveData<Boolean>()
    val highlightedCorpus = MutableLiveData<String>()
    val bookmarkIndex = MutableLiveData<Int>()
    val isActivityReady = MutableLiveData<Boolean>()

    /** Readiness of the soundscape for playback; rebuilt on START until it has reported true once. */
    var playbackReady: LiveData<Boolean> = MutableLiveData()
    var prinetixRepository: PrinetixRepository? = null

    /** Fetches the soundscape data when the book carries none; rebuilt with the repository on PLAY. */
    var soundscapeLoader: SoundscapeLoader? = null

    /** Set when the inactivity timeout ended the session, so the next media start reports a restart. */
    var isTimedOut = false

    /** [isTimedOut] as the media start event reads it (its timeout_restart); the event clears it. */
    var startEventPending by ::isTimedOut

    /** Date of the session's soundscape; anything but Date(0) marks it ready. */
    val sessionDate = MutableLiveData<Date>()
    val downloadStatus = MutableLiveData<DownloadStatus>()

    /** Percent of the soundscape download, forwarded from the repository. */
    val downloadProgress = MutableLiveData<Int>()
    val downloadFailed = MutableLiveData<Boolean>()
    val unzipStatus = MutableLiveData<String>()
    var isProcessed = false

    /** Whether the book's soundscape is on the device. */
    val downloaded = MutableLiveData<Boolean>()

    /**
     * Whether the soundscape's audio files are unpacked on the device: its folder holds more than
     * the book's stored data (the "nfxMedia" file a download writes there).
     */
    val audioDownloaded: Boolean
        get() = book?.let { PrinetixRepository.prinetixDirectory(it.id).list()?.any { name -> name != "nfxMedia" } } == true

    /** Addresses of the connected audio devices, keyed so a device counts once. */
    val connectedDeviceAddresses = mutableSetOf<String>()
    val connectedDeviceCount = MutableLiveData<Int>()

    /** The recognizer's state from the service (listening, playing...). */
    val downloadState = MutableLiveData<DownloadState>()

    /** Microphone level mapped to 0..90 for the volume bar. */
    val volume = MutableLiveData<Int>()

    /** True asks the control fragment to rebuild its views for the current state (restore) or for a fresh start (reset). */
    val restoreControls = MutableLiveData<Boolean>()
    val resetControls = MutableLiveData<Boolean>()

    /** Which part of the controls shows. */
    val uiState = MutableLiveData<ContentType>()

    /** True asks the screen to check again whether the user may play this book's read-along. */
    val refreshRequested = MutableLiveData<Boolean>()

    /** Set whenever the download status moves, so the screen can refresh what depends on it. */
    val controlsUpdated = MutableLiveData<Boolean>()

    /** The e-book reader's loading bar, page moves (which hide its bars) and closing. */
    val loadingVisible = MutableLiveData<Boolean>()
    val pageState = MutableLiveData<Int>()
    val ebookClosed = MutableLiveData<Boolean>()

    /** Whether the ebook's controls show; EbookFragment follows it. */
    val menuVisible = MutableLiveData<Boolean>()
    val firstRunHint = MutableLiveData<Boolean>()
    val helpVisible = MutableLiveData<Boolean>()

    /** True makes the screen load the soundscape into the read service; false when reading ends. */
    fun setPlaying(playing: Boolean) {
        mediaStatus.value = playing
    }

    fun setControlsVisible(visible: Boolean) {
        menuVisible.value = visible
    }

    /**
     * Loads the book from the repository (cache, local copy or network). The repository answers
     * with a default Book when the uid is unknown or offline; that answer is kept as it comes.
     */
    fun loadBook(uid: String) {
        NfxMediaRepository.getBook(uid, isWip) {
            book = it
            nfxData = it.prinetixData
            downloaded.postValue(PrinetixRepository.isSoundscapeDownloaded(it.id))
            uiEvent.postValue(true)
        }
    }

    /** Asks for a read-along session; START makes the screen load the soundscape. */
    fun startPrinetix(resume: Boolean) {
        isSessionActive = true
        controlAction.postValue(if (resume) ControlAction.RESUME else ControlAction.START)
    }

    /**
     * Downloads the book's soundscape; [downloadStatus] follows the repository's status. With
     * [force] false an already downloaded soundscape is not fetched again.
     */
    fun requestDownload(force: Boolean) {
        val book = book ?: return
        if (!force && downloaded.value == true) return
        val repository = PrinetixRepository(book).also { prinetixRepository = it }
        downloadStatus.value = DownloadStatus.DOWNLOADING
        repository.downloadPrinetix {
            downloaded.value = true
            downloadStatus.value = DownloadStatus.COMPLETED
        }
        repository.downloadProgress.observeForever { downloadProgress.value = it }
        repository.status.observeForever {
            if (it == PrinetixRepository.Status.DOWNLOAD_ERROR) downloadFailed.value = true
        }
    }

    /** After the soundscape was removed: not downloaded; [idle] also resets the download status. */
    fun resetDownloadState(idle: Boolean) {
        downloaded.value = false
        downloadFailed.value = false
        if (idle) downloadStatus.value = DownloadStatus.IDLE
    }
}
