/*
 * Adapts one held object to several callback interfaces, each of which casts that object to the
 * type it needs: an account fragment, a no-argument action, a receiver state or an accessibility
 * collection item. Lifecycle callbacks refresh or prompt through the fragment. Data callbacks run
 * the action or pass it on to category parsing. onSceneChanged records the new scene, loads its
 * phrases into the tracker, starts or defers listening, then starts, adjusts or fades audio
 * sessions, and publishes the scene last. Each caller must build the instance around the object
 * its callbacks expect.
 */
package app.bridge

import account.ui.AccountDetailsFragment
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import app.billing.MultiRoleHolder
import app.prinetix.AlertDialogs
import app.prinetix.ClipLoadCallback
import app.prinetix.DataError
import app.prinetix.ReaderEventListener
import app.prinetix.ResultCallback
import app.prinetix.SpeechStartAction
import app.scene.SearchMode
import billing2.MethodDescriptor
import com.google.firebase.database.DataSnapshot
import com.zenvovio.keenasr.KASRRecognizer
import com.quaredex.book.data.db.AudioClass
import com.quaredex.book.data.db.AudioClip
import com.quaredex.book.data.db.Scene
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.quaredex.nfxlib.utils.AudioSession
import receivers.ReceiverState
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import kotlin.math.pow

class AdapterWrapper : ReaderEventListener, ResultCallback {

    /**
     * Set only by the constructors; every callback casts it without checking, so a wrong type
     * fails at the cast.
     */
    var wrapped: Any? = null

    companion object {
        /**
         * Wraps a CollectionItemInfo built from the given row, column, span, selected and heading
         * values.
         */
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean, heading: Boolean): AdapterWrapper = AdapterWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, selected, heading))
    }

    constructor()

    constructor(o: Any?) {
        wrapped = o
    }

    constructor(i: Int) {
        // Only 25 produces a value: a main-looper Handler created as asynchronous. Any other code
        // leaves wrapped null.
        wrapped = when(i) {
            25 -> {
                val looper = Looper.getMainLooper()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Handler.createAsync(looper)
                }
                else {
                    // Before API level P the three-argument constructor is reached by reflection,
                    // with true as the async flag.
                    try {
                        val type: Class<Handler> = Handler::class.java
                        val constructor: Constructor<Handler> =
                            type.getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                java.lang.Boolean.TYPE
                            )
                        constructor.newInstance(looper, null, true)
                    } catch (e: IllegalAccessException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        // On access, instantiation or lookup failure it falls back to an ordinary
                        // Handler on the main looper.
                        Handler(looper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(looper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(looper)
                    } catch (e: InvocationTargetException) {
                        // A failure thrown inside the constructor is rethrown unchanged when it is
                        // a RuntimeException or Error; any other cause is wrapped in a
                        // RuntimeException.
                        val cause: Throwable? = e.cause
                        if (cause is RuntimeException) throw ((cause as RuntimeException?)!!)
                        if (cause is Error) throw ((cause as Error?)!!)
                        throw RuntimeException(cause)
                    }
                }
            }
            else -> null
        }
    }

    /**
     * onStart, onStop and onPause all rebind the fragment's user details.
     */
    override fun onStart() = (wrapped as AccountDetailsFragment).bindUserDetails()

    override fun onStop() = (wrapped as AccountDetailsFragment).bindUserDetails()
    override fun onFailure(error: DataError) {
        // While loaded is false, a failure only sets it and skips the action; once loaded is true,
        // each later failure runs the wrapped action.
        if (AlertDialogs.loaded) {
            val action: () -> Unit = (wrapped as () -> Unit)
            action.invoke()
        } else {
            AlertDialogs.loaded = true
        }
    }

    override fun onSuccess(dataSnapshot: DataSnapshot) = AlertDialogs.parseBrowseCategories(dataSnapshot, false, (wrapped as () -> Unit))
    override fun onPause() = (wrapped as AccountDetailsFragment).bindUserDetails()

    @Suppress("UNCHECKED_CAST")
    fun onSceneChanged(scene: Scene) {
        // currentScene is assigned first; the later non-null assertions rely on this.
        val state = wrapped as ReceiverState
        state.currentScene = scene
        if (scene.isInteractive()) {
            val name = state.currentScene!!.name
            val tracker = state.descriptor as MethodDescriptor
            // A scene name with no tracker entry skips phrase setup only; listening and audio
            // handling still run.
            run matching@{
                val entry = try {
                    (tracker.type as Map<String, Scene>).getValue(name)
                } catch (e: NoSuchElementException) {
                    return@matching
                }
                tracker.sampledToLocalTracing = true
                (tracker.requestMarshaller as LinkedHashMap<*, *>).clear()
                val branches = entry.branches
                if (branches != null) {
                    // For example, three branches register each text under multi-branch mode,
                    // while one branch uses single mode.
                    val mode = if (branches.size > 1) SearchMode.BRANCH_MULTI else SearchMode.BRANCH_SINGLE
                    for (branch in branches) {
                        val phrase = branch.text
                        MethodDescriptor.initCorpus(tracker, phrase, phrase, mode)
                    }
                } else {
                    val target = entry.text
                    if (target != null) {
                        // A branchless entry is registered under the scene name, with its text as
                        // the phrase.
                        MethodDescriptor.initCorpus(tracker, name, target, SearchMode.BRANCH_SINGLE)
                    }
                }
            }
            // Listen right away if the recognizer is ready, otherwise defer the start
            if (!state.ready) {
                // The start is stored as startAction for when the recognizer becomes ready.
                state.startAction = SpeechStartAction(state, 0)
            } else {
                KASRRecognizer.sharedInstance().startListening()
            }
            // Displayed lines are the scene text as one line, else each branch text, else an empty
            // list.
            state.textLive.setValue((state.currentScene!!.text?.let { listOf<String>(it) } ?: (state.currentScene!!.branches?.map { it.text} ?: emptyList())))
        }
        state.currentScene!!.audio?.forEach { audioEvent ->
            val isStart = (audioEvent.event) == ("start")
            val audioState = state.audioState as MultiRoleHolder
            val clips = audioState.tertiary as Map<String, AudioClip>
            val sessions = audioState.quaternary as ConcurrentHashMap<String, AudioSession>
            if (isStart) {
                // A start event without a clip name is ignored.
                if (audioEvent.clip == null) {
                    return@forEach
                }
                val clipName: String = audioEvent.clip
                // A clip that already has a session is not reloaded; only its gain changes. The
                // volume is in decibels, so -6 becomes 10^(-0.3), about 0.50, and 0 becomes 1.0.
                if (sessions.containsKey(clipName)) {
                    (audioEvent.volume)?.let { gainDb ->
                        val gain = 10.0.pow((gainDb / 20.0f).toDouble()).toFloat()
                        (sessions[clipName])?.let { session ->
                            session.volume = gain
                        }
                    }
                    return@forEach
                }
                val audioClip = clips[clipName]
                if (audioClip == null) {
                    // Clips missing from the clip table are skipped before any session is created.
                    return@forEach
                }
                val session = AudioSession(App.app!!.applicationContext, clipName)
                // The session is registered before loading, so a repeated start during the load
                // takes the volume-only path.
                sessions[clipName] = session
                val classPreset = (audioState.secondary as Map<*, *>)[audioClip.audioClass] as AudioClass?
                val volume = audioEvent.volume ?: audioClip.volume ?: classPreset?.volume
                val loop = audioEvent.loop ?: audioClip.loop ?: classPreset?.loop ?: false
                val fadeInTimeMs = audioEvent.fadeInTime ?: classPreset?.fadeInTime
                // The clip's file path is resolved against the directory held in primary.
                val file = File(audioState.primary as String, audioClip.file)
                session.load(file, ClipLoadCallback(session, loop, volume, audioState, fadeInTimeMs, clipName))
            } else if (audioEvent.event == "stop") {
                if (audioEvent.clip != null) {
                    audioState.fadeOutClip(audioEvent.clip, audioEvent)
                } else if (audioEvent.audioClass != null) {
                    // A stop without a clip name fades every open session whose clip belongs to
                    // the given class.
                    val targetClass = audioEvent.audioClass
                    val matchingClips = mutableMapOf<String, AudioSession>()
                    for ((clipName, session) in sessions) {
                        val audioClip = clips[clipName]
                        if (audioClip?.audioClass == targetClass) {
                            matchingClips[clipName] = session
                        }
                    }
                    // Matches are collected first, so the scan of sessions finishes before any
                    // fade-out is started.
                    for ((clipName, _) in matchingClips) {
                        audioState.fadeOutClip(clipName, audioEvent)
                    }
                }
            }
        }
        // The scene is published after its phrases, listening state and audio have been applied.
        state.sceneLive.setValue((scene))
    }

    /**
     * Shows the dialog only when the fragment's host is an AccountManagementActivity; any other
     * host does nothing.
     */
    override fun onResume() {
        ((wrapped as AccountDetailsFragment).activity as? AccountManagementActivity)?.showDeviceSessionExpiredDialog()
    }
}
