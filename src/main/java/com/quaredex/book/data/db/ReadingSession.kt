/*
 * Collects analytics for one reading or video session in a string-keyed map, from construction
 * until endSession. The companion keeps the active session in `current`, exposes a LiveData flag
 * saying whether one is active, and builds session ids and recording file names from the start
 * date in UTC. The constructor ends any earlier session, fills the map with defaults, registers a
 * settings observer that logs volume samples, and then publishes itself. Callers then add
 * bookmark, cue, hypothesis, volume and end-state data, and pause or resume the read timer.
 * endSession sends a "media_end" event, zips the session's recording directory, may start an
 * upload over Wi-Fi, and clears the shared state.
 */
package com.quaredex.book.data.db

import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.FloatValue
import app.analytics2.IntValue
import app.analytics2.MediaState
import app.analytics2.StringValue
import app.analytics2.VideoState
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaredex.book.ui.services.UploadAnalyticsService
import app.prinetix.OnboardingPrefs
import com.quaredex.book.ui.App
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The constructor is private, so instances come only from begin. Creating one replaces the current
 * session, ending the old one first.
 */
class ReadingSession private constructor(book: Book, nfxData: NFXData, startDate: Date, sharesAudioData: Boolean) {
    companion object {
        /**
         * Assigned at the end of init and cleared at the end of endSession. Init calls endSession
         * on a non-null value before replacing it.
         */
        var current: ReadingSession? = null
        /**
         * MutableLiveData.value must be set on the main thread, so init and endSession have to run
         * there.
         */
        private val isReadingSessionSet = MutableLiveData(false)
        fun getReadingSessionSetObservable(): LiveData<Boolean> {
            return isReadingSessionSet
        }

        private fun setReadingSessionSet(newValue: Boolean) {
            isReadingSessionSet.value = newValue
        }

        /**
         * The UTC pattern with a literal 'Z' makes session ids independent of the device time
         * zone.
         */
        val iso8601DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { this.timeZone = TimeZone.getTimeZone("UTC") }
        /**
         * This format has one-second resolution. Two sessions started in the same UTC second share
         * a recording directory and zip name.
         */
        private val audioStorageDateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).apply { this.timeZone = TimeZone.getTimeZone("UTC") }
        val audioParentDirectory = File(App.instance.filesDir, "keenasr-recordings")

        fun begin(book: Book, nfxData: NFXData, startDate: Date, sharesAudioData: Boolean): ReadingSession {
            return ReadingSession(book, nfxData, startDate, sharesAudioData)
        }

        fun sessionFirebaseId(startDate: Date, userId: String): String {
            return "${iso8601DateFormat.format(startDate)}-$userId"
        }

        /**
         * SimpleDateFormat.parse(String) reads from the start and ignores trailing text, so a
         * local name such as "<timestamp>.zip" maps back to the same id sessionFirebaseId gives
         * for that start second. A name with the user-id prefix, or any other non-matching text,
         * throws and yields null.
         */
        fun sessionFirebaseIdFromZipFileName(zipFileName: String, userId: String): String? {
            try {
                val startDate = audioStorageDateFormat.parse(zipFileName) ?: return null
                return sessionFirebaseId(startDate, userId)
            } catch (e: Exception) {
                return null
            }
        }

        fun sessionAudioStorageFilename(startDate: Date, userId: String): String {
            return sessionAudioStorageFilename(sessionLocalZipFileName(startDate), userId)
        }

        /**
         * The storage name is the user id, a hyphen, then the local zip name.
         */
        fun sessionAudioStorageFilename(localZipFileName: String, userId: String): String {
            return "$userId-$localZipFileName"
        }

        fun sessionLocalRecordingDirectoryName(startDate: Date): String {
            return audioStorageDateFormat.format(startDate)
        }

        fun sessionLocalRecordingDirectory(startDate: Date): File {
            return File(audioParentDirectory, sessionLocalRecordingDirectoryName(startDate))
        }

        /**
         * The zip sits beside the recording directory in audioParentDirectory, with the same
         * timestamp name plus ".zip".
         */
        fun sessionLocalZipFileName(startDate: Date): String {
            return "${sessionLocalRecordingDirectoryName(startDate)}.zip"
        }
    }

    private val TAG = "ReadingSession"
    private val startDate: Date
    val mSessionIdForFirebase: String
    private val mSessionLocalFileName: String

    /**
     * Epoch milliseconds of the start. timeElapsed and the event's session_start_time are measured
     * from it.
     */
    val mStartTime: Long

    private val mAudioDataFileNameForFirebase: String

    /**
     * Values have mixed types, and readers cast them back. List values such as "cues" and "volume"
     * are changed in place after being fetched.
     */
    private var mReadingSession: MutableMap<String, Any?> = mutableMapOf()

    /**
     * While paused, resumeDate is null. readingInterval holds the milliseconds from finished
     * unpaused stretches.
     */
    private var resumeDate: Date?
    private var readingInterval: Long = 0

    /**
     * Denominators for the bookmark and cue percentages. The percentages use 0 when a denominator
     * is 0, which avoids dividing by zero.
     */
    private val corpusSize: Int
    private val cueCount: Int

    private val sharesAudioData: Boolean
    private var mSystemsContentObserver: ContentObserver? = null

    /**
     * This is a hard cast, which relies on every write to "unique_cue_percentage" storing a Float.
     */
    val uniqueCuePercentage: Float
        get() {
            return mReadingSession["unique_cue_percentage"] as Float
        }

    private fun updateFirebaseReadingSession() {
    }

    private val audioZipFilePath: String
        get() {
            return File(audioParentDirectory, sessionLocalZipFileName(startDate)).path
        }

    /**
     * Adds the running stretch to the banked time. For example, 30000 ms banked plus a resume 5000
     * ms ago gives 35000.
     */
    private val currentReadTime: Long
        get() {
            val now = Date()
            if (resumeDate == null) {
                return readingInterval
            }
            return readingInterval + (now.time - resumeDate!!.time)
        }

    /**
     * Wall-clock seconds since the start, including paused time. For example, 2500 ms gives 2.5f.
     */
    private val timeElapsed: Float
        get() {
            return (System.currentTimeMillis() - mStartTime).toFloat() / 1000
        }

    private fun updateTotalReadTime() {
        // Integer division stores whole seconds as a Long. For example, 35999 ms becomes 35.
        // endSession reads the value back as a Long.
        mReadingSession["total_read_time"] = (currentReadTime / 1000)
    }

    init {
        // Ending the old session sets current to null and the LiveData to false, before this
        // session sets them again at the end of init.
        if (current != null) {
            current?.endSession()
        }

        this.sharesAudioData = sharesAudioData

        this.startDate = startDate
        this.mStartTime = startDate.time
        // The read timer starts running right away, with no call to resume needed.
        resumeDate = startDate

        this.corpusSize = nfxData.corpus.size
        // Uses the audio cue count if present, otherwise the size of book_data, otherwise 0.
        this.cueCount = nfxData.cues?.audio?.size ?: nfxData.book_data?.size ?: 0

        this.mSessionLocalFileName = sessionLocalZipFileName(startDate)

        val currentUser = User
        val pass = currentUser.premiumPass

        this.mSessionIdForFirebase = sessionFirebaseId(startDate, currentUser.uid)
        this.mAudioDataFileNameForFirebase = sessionAudioStorageFilename(startDate, currentUser.uid)


        mReadingSession["book"] = book.title
        mReadingSession["bookId"] = book.id
        mReadingSession["mediaType"] = book.mediaType
        mReadingSession["build"] = 374
        mReadingSession["date"] = iso8601DateFormat.format(startDate)
        mReadingSession["device_model"] = Build.MODEL
        mReadingSession["device_brand"] = Build.BRAND
        mReadingSession["device_build_number"] = Build.DISPLAY
        mReadingSession["epochTime"] = mStartTime
        mReadingSession["os_version"] = Build.VERSION.RELEASE
        mReadingSession["platform"] = "android"
        mReadingSession["publishId"] = book.publishId
        mReadingSession["sharesAudioData"] = sharesAudioData
        mReadingSession["user"] = currentUser.uid
        mReadingSession["user_type"] = currentUser.reportingUserType()
        mReadingSession["is_internal_user"] = currentUser.isInternalUser
        mReadingSession["version"] = "3.8.2"
        // Builds "<version>b<build>" from the two entries just stored.
        mReadingSession["versionBuild"] = "${mReadingSession["version"]}b${mReadingSession["build"]}"
        mReadingSession["volume"] = mutableListOf<Map<String, Any?>>()
        mReadingSession["partner_id"] = book.premiumPartnerId
        mReadingSession["premium_user_id"] = currentUser.subscriberId() ?: ""
        mReadingSession["pass_provider_id"] = pass?.passProviderId ?: ""
        mReadingSession["pass_provider"] = pass?.passProviderName ?: ""
        mReadingSession["book_sticker_id"] = pass?.stickerId ?: ""
        mReadingSession["is_premium_subscriber"] = currentUser.hasSubscriptionForAnalyticReporting()
        mReadingSession["is_premium_content"] = book.isPremium()
        mReadingSession["is_branded_content"] = book.isBrandedContent
        mReadingSession["media_access_status"] = book.prinetixAccessStatus
        mReadingSession["is_free_ebook"] = book.isEbookFree()
        mReadingSession["locale"] = book.locale

        mReadingSession["session_id"] = mSessionIdForFirebase
        // Stays PAUSE unless addMediaEndData replaces it before endSession.
        mReadingSession["end_state"] = MediaState.PAUSE
        mReadingSession["device_is_connected"] = false

        // bookmark data
        mReadingSession["bookmarks"] = mutableListOf<Map<String, Any?>>()
        mReadingSession["bookmarks_hit"] = 0
        mReadingSession["bookmarks_percent"] = 0.0f

        // cue data
        mReadingSession["cues"] = mutableListOf<Map<String, Any?>>()
        mReadingSession["cue_count"] = 0
        mReadingSession["unique_cue_percentage"] = 0.0f
        mReadingSession["total_cue_percentage"] = 0.0f

        // partial hypothesis data
        mReadingSession["partial_hypotheses"] = mutableListOf<Map<String, Any?>>()
        mReadingSession["total_hypothesis"] = ""

        // reading times
        mReadingSession["total_read_time"] = 0

        // volume data points
        mReadingSession["volume"] = mutableListOf<Map<String, Any?>>()

        // Close to zero here. endSession overwrites it with the final elapsed time.
        mReadingSession["session_duration"] = timeElapsed

        updateFirebaseReadingSession()

        // records a volume data point whenever system settings change
        val observer = object : ContentObserver(Handler()) {
            private val mAudioManager: AudioManager = App.instance.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            override fun onChange(selfChange: Boolean) {
                // Gives the music stream as a fraction of its maximum. For example, level 6 of 15
                // gives 0.4.
                val volumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                addVolumeDataPoint(volumeLevel)
            }
        }

        // With notifyForDescendants set to true, a change to any system setting fires onChange,
        // not only volume changes, so repeated samples at the same level can appear.
        App.instance.applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
        // Kept so endSession can unregister the observer. Otherwise it would keep adding points to
        // a finished session.
        mSystemsContentObserver = observer

        current = this
        setReadingSessionSet(true)
    }

    /**
     * bookmarks_hit counts distinct locations. For example, with a corpus of 200 and hits at 3, 3
     * and 7, there are 2 distinct hits and the percentage is 0.01.
     */
    fun addBookmarkDataPoint(location: Int) {
        val data = mapOf("time" to timeElapsed, "location" to location)

        var list = mReadingSession["bookmarks"] as MutableList<Map<String, Any?>>
        list.add(data)
        mReadingSession["bookmarks"] = list

        val hits = list.map { it["location"] }.toSet()
        mReadingSession["bookmarks_hit"] = hits.size
        mReadingSession["bookmarks_percent"] = (if (corpusSize > 0) hits.size.toFloat() / corpusSize else 0.0f)
    }

    fun addVolumeDataPoint(volumeLevelPercent: Float) {
        val data = mutableMapOf<String, Any>("time" to timeElapsed, "volume_level" to volumeLevelPercent)
        val list = mReadingSession["volume"] as MutableList<Map<String, Any?>>
        list.add(data)
    }

    /**
     * total_cue_percentage counts every cue, repeats included. The unique figure deduplicates on
     * start_word joined with filename. For example, with cueCount 4 and cues (a,0), (a,0), (b,1),
     * total is 0.75 and unique is 0.5.
     */
    fun addCueDataPoint(fileName: String, startWord: Int) {
        val data = mapOf<String, Any>("time" to timeElapsed, "filename" to fileName, "start_word" to startWord)
        val list = mReadingSession["cues"] as MutableList<Map<String, Any?>>
        list.add(data)

        mReadingSession["total_cue_percentage"] = if (cueCount > 0) list.size.toFloat() / cueCount else 0.0f

        val hashes = list.map {
            "${it["start_word"]}${it["filename"]}"
        }.toSet()
        mReadingSession["cue_count"] = hashes.size
        mReadingSession["unique_cue_percentage"] = if (cueCount > 0) hashes.size.toFloat() / cueCount else 0.0f
    }

    /**
     * Stores the end fields that endSession reads into the event, then runs the callback
     * synchronously. Call this before endSession for the values to be included.
     */
    fun addMediaEndData(endState: MediaState, endCause: VideoState, isDeviceConnected: Boolean, isEbookOpen: Boolean? = false, callback: () -> Unit) {
        mReadingSession["end_state"] = endState
        mReadingSession["end_cause"] = endCause
        mReadingSession["device_is_connected"] = isDeviceConnected
        mReadingSession["ebook_open"] = isEbookOpen ?: false
        callback()
    }

    /**
     * Compares the new hypothesis with the previous one word by word, by position, and records
     * each index whose word differs. For example, "the cat" followed by "the hat sat" records (1,
     * "hat") and (2, "sat"). A word that disappears is recorded with "".
     */
    fun addPartialHypothesesDataPoint(nextHypothesis: String, bookmarkLog: Map<String, Any?>?) {
        val previousHypothesis = mReadingSession["total_hypothesis"] as String
        val previousValues = previousHypothesis.split(' ')
        val values = nextHypothesis.split(' ')
        val changedValues = mutableListOf<Map<String, Any>>()
        // The range is inclusive, so it runs one index past the longer list. At that index both
        // words are "", so nothing is added.
        for (i in 0..Math.max(previousValues.count(), values.count())) {
            val oldWord = if (i < previousValues.count()) previousValues[i] else ""
            val newWord = if (i < values.count()) values[i] else ""
            if (oldWord != newWord) {
                changedValues.add(mapOf("location" to i, "word" to newWord))
            }
        }

        val hypothesisPoint = mutableMapOf<String, Any>("time" to timeElapsed, "words_changed" to changedValues)
        bookmarkLog?.let {
            hypothesisPoint.put("bookmark_log", it)
        }
        val mutablePartialHypotheses = mReadingSession["partial_hypotheses"] as MutableList<Map<String, Any?>>
        mutablePartialHypotheses.add(hypothesisPoint)
        // The full text is stored so the next call can compare against it.
        mReadingSession["total_hypothesis"] = nextHypothesis
    }

    fun addVideoSceneName(sceneName: String) {
        mReadingSession["video_scene_name"] = sceneName
    }

    fun bookmarksHitPercentage(): Float {
        return (mReadingSession["bookmarks_percent"] as? Float) ?: 0.0f
    }

    /**
     * The order matters. Duration and read time are finalised before the event reads them. The
     * recording is zipped before updateAnalytics may upload it. The observer is removed and
     * current is cleared last.
     */
    fun endSession(trackMediaEnd: Boolean = true) {
        // Only sessions where at least 0.75 of the cues were heard, counted uniquely, increase the
        // stored userReadSessionCount.
        if (uniqueCuePercentage >= 0.75) {
            with(OnboardingPrefs.prefs) {
                val currentCount = getInt("userReadSessionCount", 0)
                edit().putInt("userReadSessionCount", currentCount + 1).apply()
            }
        }

        mReadingSession["session_duration"] = timeElapsed
        updateTotalReadTime()

        if (trackMediaEnd) {
            // linkedMapOf keeps insertion order. Each value is read with as?, so a missing or
            // mistyped key is sent as "", false or 0.
            val sessionValues = linkedMapOf(
                "book" to StringValue(mReadingSession["book"] as? String ?: ""),
                "book_id" to StringValue(mReadingSession["bookId"] as? String ?: ""),
                "media_content_type" to StringValue(when (mReadingSession["mediaType"] as? MediaType ?: MediaType.book) {
                    MediaType.book -> "book"
                    MediaType.corpus_video -> "video"
                    MediaType.scene_video -> "video"
                }),
                "session_id" to StringValue(mReadingSession["session_id"] as? String ?: ""),
                "session_start_time" to IntValue(((mReadingSession["epochTime"] as? Long)?.div(1000))?.toInt()
                        ?: 0),
                "session_length" to IntValue((mReadingSession["session_duration"] as? Float)?.toInt()
                        ?: 0),
                "bookmark_percentage" to FloatValue((mReadingSession["bookmarks_percent"] as? Float) ?: 0.0f),
                "cue_percentage" to FloatValue((mReadingSession["unique_cue_percentage"] as? Float) ?: 0.0f),
                "read_time" to IntValue((mReadingSession["total_read_time"] as? Long)?.toInt() ?: 0),
                "end_state" to StringValue((mReadingSession["end_state"] as? MediaState)?.value ?: ""),
                "end_cause" to StringValue((mReadingSession["end_cause"] as? VideoState)?.value ?: ""),
                "device_is_connected" to BooleanValue((mReadingSession["device_is_connected"] as? Boolean) ?: false),
                "device_comm_protocol" to StringValue(mReadingSession["device_comm_protocol"] as? String ?: ""),
                "partner_id" to StringValue(mReadingSession["partner_id"] as? String ?: ""),
                "premium_user_id" to StringValue(mReadingSession["premium_user_id"] as? String ?: ""),
                "is_premium_content" to BooleanValue((mReadingSession["is_premium_content"] as? Boolean) ?: false),
                "is_premium_subscriber" to BooleanValue((mReadingSession["is_premium_subscriber"] as? Boolean)
                        ?: false),
                "pass_provider_id" to StringValue(mReadingSession["pass_provider_id"] as? String ?: ""),
                "pass_provider" to StringValue(mReadingSession["pass_provider"] as? String ?: ""),
                "ebook_open" to BooleanValue((mReadingSession["ebook_open"] as? Boolean) ?: false),
                "media_access_status" to StringValue(mReadingSession["media_access_status"] as? String ?: ""),
                "is_branded_content" to BooleanValue((mReadingSession["is_branded_content"] as? Boolean) ?: false),
                "is_free_ebook" to BooleanValue((mReadingSession["is_free_ebook"] as? Boolean) ?: false),
                "landscape_view" to BooleanValue((mReadingSession["landscape_view"] as? Boolean) ?: false),
                "locale" to StringValue(mReadingSession["locale"] as? String ?: "")
            )
            // The scene name is added only for corpus videos.
            if ((mReadingSession["mediaType"] as? MediaType) == MediaType.corpus_video) {
                sessionValues["video_scene_name"] = StringValue(mReadingSession["video_scene_name"] as? String ?: "")
            }
            // Payload entries are added last, so they overwrite any session key with the same
            // name.
            User.premiumStatus?.premiumSite?.analyticsPayload?.forEach {
                sessionValues[it.key] = StringValue(it.value.toString())
            }
            AnalyticsTracker.trackEvent(Event("media_end", sessionValues))
        }

        packRecording()

        updateAnalytics()

        setReadingSessionSet(false)

        mSystemsContentObserver?.let {
            App.instance.applicationContext.contentResolver.unregisterContentObserver(it)
            mSystemsContentObserver = null
        }
        current = null
    }

    /**
     * A missing or empty recording directory is deleted, and no zip is written.
     */
    private fun packRecording() {
        val recordingDirectory = sessionLocalRecordingDirectory(startDate)
        val files = recordingDirectory.list()
        if (files == null || files.count() == 0) {
            recordingDirectory.deleteRecursively()
            return
        }

        val basePath = "${recordingDirectory.path}/"
        val filesToZip = recordingDirectory.list()!!
        val destinationFilename = audioZipFilePath
        // use closes the zip stream even if copying a file throws.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(destinationFilename))).use({ output ->
            val BUFFER = 6 * 1024
            val data = ByteArray(BUFFER)

            for (i in filesToZip) {
                val fi = FileInputStream(basePath + i)
                val origin = BufferedInputStream(fi, BUFFER)
                try {
                    // list() returns bare names, so each entry keeps its file name and the archive
                    // is flat.
                    val entry = ZipEntry(i.substring(i.lastIndexOf("/") + 1))
                    output.putNextEntry(entry)
                    var count = origin.read(data, 0, BUFFER)
                    while (count != -1) {
                        output.write(data, 0, count)
                        count = origin.read(data, 0, BUFFER)
                    }
                } finally {
                    origin.close()
                }
            }
        })
        // The raw recordings are removed once they are inside the zip.
        recordingDirectory.deleteRecursively()
    }

    private fun updateAnalytics() {
        updateFirebaseReadingSession()
        var uploadAudio = false
        val cm = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // Audio is uploaded only when the user shares audio data and the active network is
        // connected Wi-Fi. Otherwise the zip stays in audioParentDirectory.
        if (sharesAudioData
                && activeNetwork != null
                && activeNetwork.isConnected
                && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
            uploadAudio = true
        }

        if (uploadAudio) {
            val intent = Intent(App.instance, UploadAnalyticsService::class.java)
            intent.action = "UPLOAD_SINGLE_AUDIO_FILE"
            intent.putExtra("file_path", audioZipFilePath)
            App.instance.startService(intent)
        }
    }

    /**
     * Adds the running stretch to the bank and stops the timer. A second pause does nothing,
     * because resumeDate is already null.
     */
    fun pause() {
        resumeDate?.let {
            readingInterval += Date().time - it.time
            resumeDate = null
        }
        updateTotalReadTime()
    }

    /**
     * Call this only while paused. Calling it while running overwrites resumeDate, and the time
     * since the last resume is not added.
     */
    fun resume() {
        resumeDate = Date()
    }

    /**
     * Once set, this flag stays true for the rest of the session, and endSession reports it as
     * landscape_view.
     */
    fun setDeviceHasBeenInLandscapeView() {
        mReadingSession["landscape_view"] = true
    }
}
