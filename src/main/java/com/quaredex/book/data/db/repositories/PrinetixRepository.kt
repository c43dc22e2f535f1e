/*
 * Manages one book's soundscape archive: it decides whether to reuse the local zip or download it
 * from Firebase Storage, makes sure the archive is unzipped, and reports each stage through the
 * status LiveData. A load starts in loadPrinetix, goes through checkForUpdate when online, and
 * then either reaches ensureUnzipped or downloadPrinetix followed by unzip. If unzipping fails,
 * ensureUnzippedOrDownload downloads the archive again, guarded by unzipAttempted, which each
 * loadPrinetix call resets. Per-id download metadata is stored as JSON in one shared preferences
 * file, and the companion object reads it and deletes archives, directories and metadata.
 */
package com.quaredex.book.data.db.repositories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.quaredex.book.data.db.Book
import com.quaredex.book.ui.App

import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorType

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.zip.ZipFile

import app.audio.playback.DispatchCallbackCoroutine
import app.audio.playback.InitializeContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

class PrinetixRepository(private val book: Book) {
    /**
     * DOWNLOADED is set as soon as the file fetch succeeds, before unzipping, and LOADED follows
     * only once the files are on disk. DOWNLOAD_ERROR covers being offline, a failed fetch and a
     * failed unzip.
     */
    enum class Status {
        DOWNLOADING,
        DOWNLOADED,
        DOWNLOAD_ERROR,
        LOADED
    }

    private val firebaseStorage = FirebaseStorage.getInstance()
    /**
     * Stays null when book.soundscapeUri is null. In that case downloadPrinetix only sets
     * DOWNLOADING, and checkForUpdate never calls its callback.
     */
    private var fileRef: StorageReference? = null
    /**
     * Assigned once in init. The unzipped directory is the same path with ".zip" removed.
     */
    private val localZipFile: File
    private val mutableStatus = MutableLiveData<Status>()
    val status: LiveData<Status> = mutableStatus
    /**
     * Percentage from 0 to 100, updated by the download task's progress listener.
     */
    val downloadProgress = MutableLiveData<Int>()
    private var unzipAttempted = false

    /**
     * Turns a JSON object into a mutable map. Moshi reads JSON numbers as Double in an untyped
     * map, which is why stored timestamps are cast to Double when read back.
     */
    private val downloadMetadataJsonAdapter = Moshi.Builder().build().adapter<MutableMap<String, Any>>(
        MutableMap::class.java,
        Util.NO_ANNOTATIONS,
        null
    )

    private fun checkForUpdate(callback: (Boolean) -> Unit) {
        val downloadMetadata = getDownloadMetadata()
        // A missing or non-numeric value becomes 0, so it compares unequal to any real remote
        // timestamp and leads to a download.
        val lastUpdateTime = (downloadMetadata["lastUpdateTime"] as? Double)?.toLong() ?: 0L
        val storageMetadata = fileRef?.metadata

        storageMetadata?.addOnSuccessListener {
            val lastUpdate = it.updatedTimeMillis

            book.id
            SimpleDateFormat("dd-MM-yyyy 'at' hh:mm:ss a", Locale.US).format(
                Date(lastUpdate)
            )
            SimpleDateFormat(
                "dd-MM-yyyy 'at' hh:mm:ss a",
                Locale.US
            ).format(Date(lastUpdateTime))

            // True means the stored update time equals the remote one. The callback runs only once
            // the metadata fetch completes, so with no fileRef the status is never set here.
            callback(lastUpdateTime == lastUpdate)
        }

        // A failed fetch cannot confirm the local copy is current, so a download is attempted.
        storageMetadata?.addOnFailureListener {
            callback(false)
        }
    }

    /**
     * Reads the entry under book.id first and falls back to soundscapeId. It returns an empty map
     * when neither key exists.
     */
    private fun getDownloadMetadata(): MutableMap<String, Any> {
        val pref = getDownloadedSoundscapesPref()

        val json = pref.getString(book.id, null) ?: pref.getString(book.soundscapeId, null)
        return json?.let {
            downloadMetadataJsonAdapter.fromJson(it)
        } ?: LinkedHashMap()
    }

    /**
     * unzipped is the result of the unzip just tried. In the redownload branch onReady is never
     * called, because that path sets the status itself.
     */
    private fun ensureUnzippedOrDownload(onReady: () -> Unit, unzipped: Boolean) {
        // Once unzipAttempted is set, onReady runs whatever the unzip result was. A broken archive
        // therefore triggers at most one redownload per loadPrinetix call.
        if (unzipped || unzipAttempted) {
            onReady()
        } else {
            // The unzip failed: download the archive again, once, if we're online.
            val connectivity = App.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Treated as offline when there is no active network or it lacks internet capability.
            val isConnected =
                connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                ) ?: false

            if (!isConnected) {
                mutableStatus.value = Status.DOWNLOAD_ERROR
            } else {
                downloadPrinetix {
                    unzip {
                        if (it) {
                            mutableStatus.value = Status.LOADED
                        } else {
                            mutableStatus.value = Status.DOWNLOAD_ERROR
                        }
                    }
                }
            }

            unzipAttempted = true
        }
    }

    /**
     * The archive counts as unzipped only when its directory exists and every zip entry has a
     * matching file in it. For example, a zip with entries a.mp3 and b.mp3 is ready only if both
     * files are present.
     */
    private fun ensureUnzipped(onReady: () -> Unit) {
        // Ensure that if we're supposed to have unzipped a directory,
        // that our assumption is true.
        val path = localZipFile.path
        val unzippedPath = path.removeSuffix(".zip")
        var ready = false

        if (File(unzippedPath).exists()) {
            // An unreadable or corrupt zip throws and counts as not ready.
            val allExists = try {
                ZipFile(path).use { file ->
                    file.entries().asSequence().all { entry ->
                        File(unzippedPath, entry.name).exists()
                    }
                }
            } catch (e: Exception) {
                Log.e("UNZIPPING ERROR", e.toString())
                false
            }

            if (!allExists) {
                try {
                    // A partly extracted directory is removed so that the next unzip starts from
                    // an empty location.
                    File(unzippedPath).deleteRecursively()
                } catch (e: Exception) {
                    Log.e("UNZIPPING RECURSIVE DELETION ERROR", e.toString())
                }
            } else {
                ready = true
            }
        }

        if (ready) {
            onReady()
        } else {
            unzip {
                ensureUnzippedOrDownload(onReady, it)
            }
        }
    }

    /**
     * Sets DOWNLOADING and fetches the remote file to localZipFile, overwriting it. onDownload
     * runs only on success.
     */
    fun downloadPrinetix(onDownload: () -> Unit) {
        localZipFile.toString()
        mutableStatus.value = Status.DOWNLOADING

        fileRef?.let { fileRef ->
            val localFile = Uri.fromFile(localZipFile)
            // The download starts at once.
            val downloadTask = fileRef.getFile(localFile)

            downloadTask.addOnSuccessListener {
                // Books that aren't a work in progress get their Nfx data stored locally.
                if (!book.isWip) {
                    NfxMediaRepository.storeNfxMediaToLocal(book)
                }

                // Runs before DOWNLOADED is posted, but it fetches the metadata asynchronously, so
                // the preference may be written after onDownload has run.
                updateDownloadMetadata()
                mutableStatus.value = Status.DOWNLOADED
                onDownload()
            }

            downloadTask.addOnFailureListener {
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.soundscapeErrorEvent(
                        book,
                        ErrorType.NETWORK,
                        it.toString()
                    )
                )
                mutableStatus.value = Status.DOWNLOAD_ERROR
            }

            downloadTask.addOnProgressListener {
                // For example, 512 of 2048 bytes transferred gives 25.
                downloadProgress.value = ((100.0 * it.bytesTransferred) / it.totalByteCount).toInt()
            }
        }
    }

    /**
     * Returns the same status LiveData each time. The outcome arrives later through listeners, so
     * callers observe it rather than reading it at once.
     */
    fun loadPrinetix(): LiveData<Status> {
        // Resetting this allows one fresh redownload attempt for each load.
        unzipAttempted = false
        val connectivity =
            App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected =
            connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) ?: false

        if (!isConnected) {
            // If the soundscape is already downloaded and it's not empty, make sure it's unzipped.
            if (localZipFile.exists() && localZipFile.length() > 0) {
                ensureUnzipped {
                    mutableStatus.value = Status.LOADED
                }
            } else {
                // If it doesn't exist or it's empty and we have no connection,
                // then insta-fail it.
                mutableStatus.value = Status.DOWNLOAD_ERROR
            }
        } else {
            checkForUpdate {
                // If it is up to date and exist, then we can unzip it if we have to
                if (it && localZipFile.exists() && localZipFile.length() > 0) {
                    ensureUnzipped {
                        mutableStatus.value = Status.LOADED
                    }
                } else {
                    downloadPrinetix {
                        unzip {
                            if (it) {
                                mutableStatus.value = Status.LOADED
                            } else {
                                mutableStatus.value = Status.DOWNLOAD_ERROR
                            }
                        }
                    }
                }
            }
        }

        return status
    }

    /**
     * Callbacks are kept in a shared map keyed by the archive path. Only the first caller for a
     * path starts DispatchCallbackCoroutine, and runBlocking blocks the calling thread until that
     * block returns.
     */
    fun unzip(onComplete: (Boolean) -> Unit) {
        val file = localZipFile
        val path = file.path
        val callback = { unzipped: Boolean -> onComplete(unzipped) }

        // An unzip already running for this path reports to the newest callback.
        val callbacks = InitializeContinuation.callbacks
        if (callbacks.containsKey(path)) {
            callbacks[path] = callback
        } else {
            callbacks[path] = callback
            @Suppress("UNCHECKED_CAST")
            runBlocking(block = DispatchCallbackCoroutine(path, null) as suspend CoroutineScope.() -> Any?)
        }
    }

    /**
     * Merges the remote update time, the current time as downloadDate and bookId into any existing
     * metadata. It always writes under book.id, even when the existing entry was read from the
     * soundscapeId key.
     */
    private fun updateDownloadMetadata() {
        fileRef?.let { fileRef ->
            fileRef.metadata.addOnSuccessListener {
                val lastUpdate = it.updatedTimeMillis

                getDownloadMetadata().apply {
                    put("lastUpdateTime", lastUpdate)
                    put("downloadDate", System.currentTimeMillis().toDouble())
                    put("bookId", book.id)
                }.let {
                    val json = downloadMetadataJsonAdapter.toJson(it)

                    getDownloadedSoundscapesPref().edit().putString(
                        book.id,
                        json
                    ).apply()

                    // Receives the same map that was just serialised to preferences.
                    UserRepository.addToDownloads(book.id, it)
                }
            }
        }
    }

    init {
        // Uses the archive named after soundscapeId if it already exists. Otherwise it uses the
        // book.id name, whether or not that file exists yet.
        val zippedArchive = prinetixZipArchive(book.soundscapeId)
        localZipFile = if (!zippedArchive.exists()) prinetixZipArchive(book.id)
        else zippedArchive
        // Without a URI, fileRef stays null and a FATAL analytics event is recorded. The
        // repository is still constructed.
        book.soundscapeUri?.let {
            fileRef = firebaseStorage.getReferenceFromUrl(it)
        } ?: run {
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.soundscapeErrorEvent(
                    book,
                    ErrorType.FATAL,
                    "missing soundscapeUri. Cannot load ${book.title}, ${book.id}, is wip? = ${book.isWip}"
                )
            )
        }
    }

    companion object {
        const val TAG = "PrinetixRepository"
        private const val DOWNLOADED_SOUNDSCAPES_PREFS =
            "com.quaredex.book.downloadedSoundscapes"

        /**
         * Synchronized on the companion, so deletions from different callers do not interleave.
         */
        @Synchronized
        private fun deletePrinetixFilesAndMetadata(nfxMediaId: String) {
            // Unconditionally delete the metadata.
            getDownloadedSoundscapesPref().edit().remove(nfxMediaId).apply()

            // Then delete the actual zip and directory.
            try {
                prinetixZipArchive(nfxMediaId).delete()
            } catch (ex: Exception) {
                // Do nothing. This isn't reported as an error.
            }
            try {
                prinetixDirectory(nfxMediaId).deleteRecursively()
            } catch (ex: Exception) {
                // Do nothing. This isn't reported as an error.
            }
        }

        /**
         * An archive and its metadata may be stored under either id, so both are removed.
         */
        fun deletePrinetix(book: Book) {
            deletePrinetixFilesAndMetadata(book.soundscapeId)
            deletePrinetixFilesAndMetadata(book.id)
        }

        /**
         * If no local book is found for the id, only the files and metadata named by that id are
         * deleted.
         */
        fun deletePrinetix(id: String) {
            NfxMediaRepository.getLocalBookSynchronously(id)?.let {
                deletePrinetix(it)
            } ?: run {
                deletePrinetixFilesAndMetadata(id)
            }
        }

        private fun getDownloadedSoundscapesPref() = App.instance.applicationContext
            .getSharedPreferences(DOWNLOADED_SOUNDSCAPES_PREFS, Context.MODE_PRIVATE)

        fun soundscapeMetadataMap(): Map<String, *> {
            return getDownloadedSoundscapesPref().all
        }

        /**
         * "Downloaded" means a metadata entry exists for the id. Whether the zip file is actually
         * present is not checked.
         */
        fun isSoundscapeDownloaded(nfxMediaId: String): Boolean {
            return soundscapeMetadataMap().containsKey(nfxMediaId)
        }

        private fun prinetixZipArchive(nfxMediaId: String): File {
            return File(App.soundscapesDir, "$nfxMediaId.zip")
        }

        /**
         * This is the same location that ensureUnzipped derives by removing ".zip" from the
         * archive path.
         */
        fun prinetixDirectory(id: String): File {
            return File(App.soundscapesDir, id)
        }
    }
}
