/*
 * Runs a bound Android service that follows speech with a shared KASRRecognizer while driving
 * audio playback for a soundscape. prepareAndListen builds or reuses a decoding graph from a
 * session sentence corpus and configures the recognizer. startListening and pauseListening then
 * move stateLiveData between INIT, RUNNING, BUSY and PAUSED, and the companion helpers resume
 * players, keep an 80 ms progress timer and save recordings. Play time lives in the companion's
 * startTime and accumulatedPlayTime, so it is shared by every instance. startListening only
 * proceeds once a shared recognizer exists, which prepareAndListen sets up.
 */
package com.quaredex.nfxlib.services

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.AudioManager
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import callbacks.PlayerListener
import com.zenvovio.keenasr.KASRDecodingGraph
import com.zenvovio.keenasr.KASRRecognizer
import com.zenvovio.keenasr.KASRRecognizerListener
import com.zenvovio.keenasr.KASRResult
import com.quaredex.nfxlib.data.db.AudioCue
import com.quaredex.nfxlib.data.db.Soundscape
import config.AuthorizedApps
import db.SoundscapeLoadCallback
import events.SubscriberRegistry
import app.helpers.AppUtils
import app.audio.playback.AudioDeviceNames
import app.audio.playback.AudioPlayer
import app.audio.playback.LanguageBundleManager
import receivers.AudioRouteListener
import app.scene.ReadResultMapper
import app.scene.Dictionary
import app.scene.EffectRange
import app.scene.SearchNavigator
import app.speech.CuePositionHandler
import app.speech.DownloadState
import app.speech.ProgressTimerTask
import app.speech.ReadServiceBinder
import app.speech.asrResultCoroutine
import app.speech.asrStartCoroutine
import app.speech.readServiceCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.storage.FileNameFilter
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import java.util.LinkedHashSet
import java.util.Timer
import kotlin.jvm.internal.Ref

class ReadService : Service() , KASRRecognizerListener {
    val binder = ReadServiceBinder(this)
    var currentSession: SearchNavigator? = null
    val audioPlayer: AudioPlayer =  AudioPlayer(this)
    /**
     * Single event source: scheduleCues subscribes one cue handler per audio cue to its
     * observable.
     */
    val executor = SubscriberRegistry(1)
    var progressTimer: Timer? = null
    /**
     * Both result holders are reset to null by resetSession and releaseResources.
     */
    val partialResult = MutableLiveData<Any?>();
    val finalResult = MutableLiveData<Any?>();
    /**
     * Starts at INIT, so observers see a defined state before onCreate runs.
     */
    val stateLiveData=MutableLiveData<DownloadState>().apply {
        setValue(
            DownloadState.INIT
        )}
    val audioManager: AudioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    val audioDeviceCallback = AudioRouteListener(this,1)
    var serviceRef: WeakReference<Any?> = WeakReference(null)

    init {
        // Attached in the initializer so the player has its listener before any playback call can
        // reach it.
        audioPlayer.listener = PlayerListener(this, 2)
    }

    companion object {
        /**
         * Companion fields are process-wide, not per instance, so a new service instance inherits
         * the previous one's recording directory and timing until releaseResources or resetSession
         * resets them.
         */
        var currentSoundscape: Soundscape? = null
        var recordingDirectory: File? = null
        var accumulatedPlayTime = 0.0
        init {
            // The shared C++ runtime is loaded before the recognizer's JNI library.
            System.loadLibrary("c++_shared")
            System.loadLibrary("keenasr-jni")
        }
        /**
         * Start of the current running stretch; pauseListening adds the time elapsed since this
         * point to accumulatedPlayTime.
         */
        var startTime =  Date()

        /// Queues the next few two-word ranges ahead of the current position
        /// and, if the recognizer is listening, pauses and hands off to a coroutine.
        fun skipAhead(service: ReadService) {
            // Example: latestLocation 10 with 4 context tokens gives base 6; with more than 11
            // tokens the offsets 1 to 3 add ranges (7,9), (8,10) and (9,11). The bounds check
            // drops any range that starts before 0 or ends past the token list.
            val session = service.currentSession
            if (session != null && session.latestLocation() != null) {
                val base = session.latestLocation()!! - session.contextTokens.size
                val alignment = session.shortBlockFinder
                val words = alignment.tokens
                if (base + 5 < words.size) {
                    for (offset in 1 until 4) {
                        val start = base + offset
                        val end = start + 2
                        val range = EffectRange(start, end)
                        if (start >= 0 && end <= words.size) {
                            alignment.shortBlocks.add(range)
                        }
                    }
                }
            }
            // Runs even when no range was queued; the coroutine is only entered if the recognizer
            // is currently listening, and runBlocking holds the caller until it finishes.
            val recognizer = KASRRecognizer.sharedInstance()
            if (recognizer?.recognizerState == KASRRecognizer.KASRRecognizerState.KASRRecognizerStateListening) {
                service.pauseListening(true)
                runBlocking { service.readServiceCoroutine() }
            }
        }

        /// Prepares the recognizer with the named decoding graph, rebuilding
        /// the graph once if preparation fails.
        fun prepareRecognizer(recognizerRef: Ref.ObjectRef<KASRRecognizer?>, graphName: String, graphRebuilt: Ref.BooleanRef, sentences: List<String>
        ): Boolean {
            try {
                val result = recognizerRef.element!!.prepareForListeningWithCustomDecodingGraphWithName(graphName)
                if (!result)
                    throw Exception();
                return true
            } catch (e: Exception) {
                // graphRebuilt allows at most one rebuild: the first failure rebuilds the graph
                // and retries, and a second failure returns false. If prepareAndListen already
                // rebuilt the graph, a failure here returns false at once.
                if (!graphRebuilt.element) {
                    Log.e(
                        "ReadService",
                        "Failed to prepare recognizer, recreating decoding graph.",
                        e
                    )
                    KASRDecodingGraph.createDecodingGraphFromSentences(
                        sentences.toTypedArray<String>(),
                        recognizerRef.element,
                        graphName
                    )
                    graphRebuilt.element = true
                    return prepareRecognizer(recognizerRef, graphName, graphRebuilt, sentences)
                }
                return false
            }
        }

        fun deviceTypeName(type: Int): String {
            // Falls back to the raw number, e.g. an unmapped type 99 yields "99".
            return AudioDeviceNames.DEVICE_NAMES[type]
                ?: type.toString()
        }

        fun finishRecordingSafely(service: ReadService) {
            // Errors from saving are swallowed, but the state still becomes PAUSED. postValue lets
            // this run off the main thread; the value is delivered later on the main thread.
            try {
                service.saveLastRecording()
            } catch (e: Exception) {
            } finally {
                service.stateLiveData.postValue(DownloadState.PAUSED)
            }
        }

        fun resumePlayback(service: ReadService) {
            // setValue must run on the main thread, so callers of resumePlayback need to be there.
            service.stateLiveData.setValue(DownloadState.RUNNING)
            for (entry in service.audioPlayer.sessions.entries) {
                entry.value.play()
            }

            // The previous timer is cancelled first, so only one progress task runs every 80 ms
            // starting immediately.
            service.progressTimer?.cancel()
            val task = ProgressTimerTask(service)
            service.progressTimer = Timer().apply { schedule( task,0,80) }
        }

    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }
    override fun onCreate() {
        super.onCreate()
        stateLiveData.setValue(DownloadState.INIT)
    }

    fun loadSoundscape(soundscape: Soundscape, file: File?, callback: SoundscapeLoadCallback?) {
        // Throws unless this application's package name is in AuthorizedApps, before any
        // recognizer work starts; the result code reaches the optional callback.
        if (!AuthorizedApps.PACKAGE_NAMES.toSet().contains(applicationContext.packageName)) {
            throw IllegalArgumentException("This application is not authorized to use nfxlib")
        }
        runBlocking { asrStartCoroutine(soundscape, this@ReadService, { code -> callback?.invoke(code) }, file) }
    }

    /**
     * Locks on the service instance, like saveLastRecording and scheduleCues, so these calls never
     * overlap each other.
     */
    @Synchronized
    @Throws(Exception::class)
    fun prepareAndListen(soundscape: Soundscape, file: File?,   session: SearchNavigator) {

        val recognizerRef: Ref.ObjectRef<KASRRecognizer?> = Ref.ObjectRef<KASRRecognizer?>()
        recognizerRef.element = KASRRecognizer.sharedInstance()

        // Initialize recognizer runtime if necessary.
        if (recognizerRef.element == null || !recognizerRef.element!!.asrBundleName.equals(
                LanguageBundleManager.infoFor(soundscape.data.localeIdentifier).bundleName
            )
        ) {
            // Tear down any existing recognizer instance.
            try {
                val teardown = KASRRecognizer::class.java.getMethod("teardown")
                // The static teardown method is looked up reflectively and invoked with no
                // receiver; any failure, including a missing method, is ignored and initialization
                // continues.
                teardown.invoke(null)
            } catch (e: Exception) { }
            val bundlePath = LanguageBundleManager.bundlePath(applicationContext,soundscape.data.localeIdentifier);
           KASRRecognizer.initWithASRBundleAtPath(bundlePath,getApplicationContext())

            KASRRecognizer.setLogLevel(KASRRecognizer.KASRRecognizerLogLevel.KASRRecognizerLogLevelInfo)
        }
        // The same corpus list is passed to prepareRecognizer, so a retry rebuild uses the same
        // sentences as the first build.
        val value = Dictionary.forLanguage(session.language).sentences.value as List<String>

        // Construct session-specific corpus.
        val list : List<String> = AppUtils.buildSentenceCorpus(session.corpusTokens, session.effectRanges as List<EffectRange>, value )


        // Create session-specific decoding graph if necessary.
        recognizerRef.element = KASRRecognizer.sharedInstance()
        if (recognizerRef.element == null) {
            throw Exception("Unable to retrieve recognizer");
        }
        // Example: soundscape id 42 gives graph name "42-23".
        val graphName = "${soundscape.soundscapeId}-23";
        val recordingDate  =  Date(soundscape.data.publishTimestamp);
        val creationDate  = if(KASRDecodingGraph.decodingGraphWithNameExists(graphName, recognizerRef.element))  KASRDecodingGraph.getDecodingGraphCreationDate(graphName, recognizerRef.element) else null;
        val graphRebuilt = Ref.BooleanRef()
        creationDate.toString()
        recordingDate.toString()
        // The graph is rebuilt when none exists or it was created before the soundscape's publish
        // timestamp; an up-to-date graph is reused, and graphRebuilt stays false.
        if (creationDate == null || creationDate.compareTo(recordingDate) < 0) {
            KASRDecodingGraph.createDecodingGraphFromSentences(
                list.toTypedArray<String>(),
                recognizerRef.element,
                graphName
            )
            graphRebuilt.element = true;
        }


        // Try to prepare recognizer.
        if (!prepareRecognizer(recognizerRef, graphName, graphRebuilt, list)) {
            throw  Exception("Unable to prepare recognizer");
        }
         // This service receives partial results only after preparation succeeded; a failure
         // throws before the listener is added.
         recognizerRef.element!!.addListener(this)
        recognizerRef.element!!.setCreateAudioRecordings(false)


        //Set up recording if directory specified.
        if (file != null) {
            try {
                file.mkdirs()
                if (file.exists()) {
                    recognizerRef.element!!.setCreateAudioRecordings(file.exists())
                    recordingDirectory = file
                }
            } catch (ex: Exception) { }
        }


        // VAD setup: all timeouts are set to the maximum value.

        recognizerRef.element!!.setVADParameter(
            KASRRecognizer.KASRVadParameter.KASRVadTimeoutEndSilenceForGoodMatch,
            Float.MAX_VALUE
        )
        recognizerRef.element!!.setVADParameter(
            KASRRecognizer.KASRVadParameter.KASRVadTimeoutEndSilenceForAnyMatch,
            Float.MAX_VALUE
        )
        recognizerRef.element!!.setVADParameter(
            KASRRecognizer.KASRVadParameter.KASRVadTimeoutMaxDuration,
            Float.MAX_VALUE
        )
        recognizerRef.element!!.setVADParameter(
            KASRRecognizer.KASRVadParameter.KASRVadTimeoutForNoSpeech,
            Float.MAX_VALUE
        )
        // Registered after the recognizer is ready; releaseResources unregisters it.
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, null)
    }

    
    @Synchronized
    @Throws(IOException::class)
    fun saveLastRecording() {
        // Copy the last recording into the recording directory.
        val path: File? = recordingDirectory
        val recognizer =KASRRecognizer.sharedInstance();
        val lastRecordingFilename  =  recognizer?.getLastRecordingFilename();
        val recFile: File? = lastRecordingFilename?.let { File(it) }

        // Returns quietly when there is no directory, no recognizer filename or no file on disk.
        if ( path == null ||  recFile == null ||  !recFile.exists()) {
            return
        }
        val files = path.listFiles(FileNameFilter(6))
        val count = files?.size ?: 0
        // Numbered by the count of matching files, e.g. three existing files gives "3.wav". Kotlin
        // copyTo throws if that name already exists, which leaves the source file in place.
        val newName = "${count}.wav"
        recFile.copyTo(File(path,newName))
        recFile.delete()
    }


    fun pauseListening(userPause: Boolean) {
        // Players and the progress timer stop even when no recognizer exists.
        progressTimer?.cancel()
        for (entry in audioPlayer.sessions.entries){
            entry.value.pause();
        }
        val recognizer = KASRRecognizer.sharedInstance();
        val h = stateLiveData;

        if (recognizer == null) {
            h.setValue(DownloadState.INIT)
            return
        }
        // Only a RUNNING stretch adds to the total, so repeated pauses do not count the same time
        // twice.
        if (h.value == DownloadState.RUNNING)
        accumulatedPlayTime += (  Date().time -  startTime.time).toDouble()
        // BUSY makes startListening refuse to start until finishRecordingSafely posts PAUSED.
        h.setValue(DownloadState.BUSY)
        try{
            recognizer.stopListening();
        }catch (e: NullPointerException) {
            e.toString()
        }

        // A user pause saves on the calling thread; otherwise the save runs on the IO dispatcher,
        // but runBlocking still holds the caller until it ends.
        if (userPause) {
            finishRecordingSafely(this)
        } else{
            runBlocking { withContext(Dispatchers.IO) { finishRecordingSafely(this@ReadService) } }
        }


    }

    @Synchronized
    fun scheduleCues(soundscape: Soundscape) {
        // A Looper is prepared for this thread if it lacks one.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }

        val cues = soundscape.data.audioCues;
        val files =   soundscape.directory.listFiles(FileNameFilter(7));
        for (item in cues) {
            val cue = item as AudioCue
            val startWord = cue.startWord;
            val endWord = cue.endWord;
            val fileName = cue.file;

            var file: File? = null;
            // A cue whose file name matches no filtered file still gets a handler, with a null
            // file.
            if (files != null) {
                for (f in files) {
                    if (f.exists() && f.getName() == fileName) {
                        file = f;
                        break;
                    }
                }
            }

            val cueHandler = CuePositionHandler(Ref.BooleanRef(), startWord, endWord, this, cue, fileName, file)
            val errorHandler = ReadResultMapper(1)
            executor
                .observable
                .subscribe(
                    cueHandler,
                    errorHandler
                )
        }
    }

    fun resetSession() {
        // Passes false, so the recording is saved on the IO dispatcher before players are
        // released.
        pauseListening(false);

        // Release all playback
        audioPlayer.releaseAll()

        // Create a new session object for the same corpus.
         val session  = currentSession
         if (session != null) {
             val corpusTokens = session.corpusTokens;
             val effectRanges = session.effectRanges ;
             val language = session.language;
             // The new navigator keeps the language, tokens and effect ranges but drops all
             // reading progress; with no session, nothing is created.
             currentSession = SearchNavigator(
                 language, corpusTokens,
                 effectRanges as List<EffectRange>
             );
         }

        // Reset current timestamps.
        startTime  = Date();
        accumulatedPlayTime = 0.0;

        finalResult.setValue(null)
        partialResult.setValue(null)
    }


    /// Starts listening, or resumes playback if the recognizer is already listening.
    fun startListening(notification:Notification?, resourceCue: Int?): Boolean {
        val recognizer = KASRRecognizer.sharedInstance()
        val h = stateLiveData
        if (recognizer == null) {
            h.setValue(DownloadState.INIT)
            return false
        }
        // BUSY means a pause is still saving its recording, so the call fails without changes.
        if (h.value == DownloadState.BUSY) {
            return false
        }
        // Already listening means only playback was paused, so players and the timer resume
        // without restarting the recognizer.
        if (recognizer.recognizerState == KASRRecognizer.KASRRecognizerState.KASRRecognizerStateListening) {
            resumePlayback(this)
            return true
        }

        // Enable echo cancellation only when none of the matched output device types is present.
        val echoRecognizer = KASRRecognizer.sharedInstance()
        if (echoRecognizer != null && echoRecognizer.isEchoCancellationAvailable) {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            val types = devices?.map { it.type }
            val names = types?.map { deviceTypeName(it) }
            names.toString()
            // Example: if a connected output type is in ROUTABLE_DEVICE_IDS, matched is non-empty
            // and false is passed; with no such device, true is passed.
            val matched: Collection<*> = if (types != null) {
                types.intersect(AudioDeviceNames.ROUTABLE_DEVICE_IDS)
            } else {
                emptySet<Int>()
            }
            val empty = matched.isEmpty()
            matched.size
            echoRecognizer.performEchoCancellation(empty)
        }

        val started = recognizer.startListening()
        if (started) {
            // Timing restarts only after the recognizer actually started; a failed start leaves
            // state and players untouched.
            startTime = Date()
            resumePlayback(this)
            if (resourceCue != null) {
                val player = audioPlayer
                val resourceName = try {
                    // The resource name lookup checks that the cue exists before playback; a
                    // missing resource is logged and skipped.
                    player.context.resources.getResourceName(resourceCue)
                } catch (e: Resources.NotFoundException) {
                    null
                }
                if (resourceName == null) {
                    Log.e("k", "Audio resource " + resourceCue + " is missing!")
                } else {
                    player.play(null, resourceCue, "ReadService_start", AudioCue.AudioType.ONCE, null, null)
                }
            }
            // Called only after a successful start.
            startForeground(1, notification)
        }
        return started
    }
    
    fun releaseResources() {
        // Unregistering comes first, then a user pause saves the recording and sets PAUSED before
        // teardown.
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
        pauseListening(true);
        audioPlayer.releaseAll()
        var recognizer = KASRRecognizer.sharedInstance();
        if (recognizer != null) {
            try   {
                    recognizer?.stopListening()
            } catch (e: Exception) {
                Log.e("KASRRecognizer Error - stopListening", e.toString())
            }
        }
        if (recognizer != null) {
            recognizer?.removeListener(this)
        }
        // Tear down the recognizer instance.
        try {
            val teardown = KASRRecognizer::class.java.getMethod("teardown")
            teardown.invoke(null)
        } catch (e: Exception) {

        }

        // postValue is used here, so INIT reaches observers after the PAUSED posted by
        // pauseListening.
        stateLiveData.postValue(DownloadState.INIT);
        currentSoundscape = null
        currentSession = null
        recordingDirectory = null
        startTime = Date();
        accumulatedPlayTime = 0.0;
        finalResult.setValue(null);
        // Unhook cross references.
        serviceRef.clear()
        partialResult.setValue(null)
        // Service and companion state are cleared before stopSelf, so a later instance starts with
        // no soundscape, session or recording directory.
        stopSelf();

    }

    override fun onDestroy() {
       releaseResources()
        super.onDestroy()
    }

    override fun onPartialResult(recognizer: KASRRecognizer, result: KASRResult) {
        val  cleanText = result.cleanText
        // Empty or missing text is ignored; other results are handled synchronously, holding the
        // recognizer's callback thread until the coroutine finishes.
        if (cleanText == null || cleanText.length == 0) return
        runBlocking { asrResultCoroutine(result) }
    }

    override fun  onFinalResult(recognizer: KASRRecognizer?, result: KASRResult?) {

    }
}
