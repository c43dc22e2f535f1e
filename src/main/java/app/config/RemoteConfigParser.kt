/*
 * Gathers callbacks for several unrelated interfaces in one class. They are an onboarding dialog
 * handler that reports an analytics event, a Firebase Realtime Database result handler that copies
 * server limits and collection IDs into shared preferences, and a task continuation. It also holds
 * helpers for trimming stack traces, comparing module versions, parsing Jackson enum values and
 * checking for the main thread. The class has no fields, so no call depends on another; persisted
 * values go only to OnboardingPrefs.prefs and FreeReadLimits.prefs.
 */
package app.config

import android.content.Context
import android.os.Looper
import android.util.Log
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.quaredex.book.data.db.Event
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.blur.BlurDimensions
import app.dynamite.DynamiteLoader
import app.prinetix.FreeReadLimits
import app.prinetix.OnboardingPrefs
import app.prinetix.ResultCallback
import app.prinetix.DataError
import app.prinetix.ViewResetPeriod
import app.reader.content.Layout
import com.google.firebase.database.DataSnapshot
import app.prinetix.DialogCallbacks
import app.reader.content.SyntheticSpreadBehavior
import java.io.IOException

class RemoteConfigParser : DialogCallbacks, ResultCallback, SuccessContinuation<Void?, Boolean> {

    override fun onConfirm() {
        AnalyticsTracker.trackEvent(
            Event(
                "onboard_android_mic",
                mapOf("go_to_settings" to BooleanValue(false))
            )
        )
    }

    fun onStateChanged(changed: Boolean, a: Int, b: Int, c: Int) = Unit
    fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) = Unit

    /**
     * Returns 1 whatever the display width and resolution are.
     */
    fun getDefaultScale(displayWidth: Float, resolution: Float): Float {
        return 1.0f
    }

    /**
     * Ignores the Void result and hands back an already completed task holding true, so chained
     * work always continues as a success.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * Only logs the error, so preferences saved by an earlier onSuccess stay in effect.
     */
    override fun onFailure(x: DataError) {
        Log.e("NFXApp", "Failed to fetch appSettings from server $x")
    }

    override fun onCancel() = Unit

    /**
     * Arrays of up to 1024 entries come back as the same array. Longer ones keep their first 512
     * and last 512 frames and drop the middle; with 1500 frames, indices 0..511 and 988..1499 are
     * copied.
     */
    fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val MAX_STACK_SIZE = 1024

        if (elements.size <= MAX_STACK_SIZE) {
            return elements
        }

        val HEADER_SIZE = MAX_STACK_SIZE / 2
        val TAIL_SIZE = MAX_STACK_SIZE - HEADER_SIZE
        val trimmed = arrayOfNulls<StackTraceElement>(MAX_STACK_SIZE)

        System.arraycopy(elements, 0, trimmed, 0, HEADER_SIZE)
        System.arraycopy(elements, elements.size - TAIL_SIZE, trimmed, HEADER_SIZE, TAIL_SIZE)

        return trimmed
    }

    override fun onSuccess(snapshot: DataSnapshot) {

        // Each child is read with a safe cast, so a missing value, or one of another type, becomes
        // null and leaves its preference unchanged.
        val freePrinetixLimit = snapshot.child("freePrinetixLimit").value as? Long
        val prinetixLimitResetPeriod = snapshot.child("prinetixLimitResetPeriod").value as? String
        var collectionIds = snapshot.child("collectionIds").value as? Map<String, String?>
        val newUserGracePeriodDays = snapshot.child("prinetixLimitNewUserGracePeriodDays").value as? Long


        // Only the two known keys are read, and each is written only when present and non-null.
        if (collectionIds !== null) {

            val anonymousUserShowcaseId = collectionIds["anonymousUserShowcase"]
            val videoTabId = collectionIds["videoTab"]

            if (anonymousUserShowcaseId !== null) {
                OnboardingPrefs.prefs.edit()
                    .putString("anonUserShowcaseCollectionId", anonymousUserShowcaseId).apply()
            }

            if (videoTabId !== null) {
                OnboardingPrefs.prefs.edit().putString("videoTabCollectionId", videoTabId).apply()
            }
        }

        if (freePrinetixLimit is Long) {
            // commit writes on the calling thread, while the other keys here use apply, which
            // queues the write.
            FreeReadLimits.prefs.edit().putLong("viewLimit", freePrinetixLimit).commit()
        }
        if (prinetixLimitResetPeriod is String) {
            // A server string missing from periodsByKey gives null and stores nothing; otherwise
            // the period's label is saved instead of the raw string.
            val resetPeriod = (FreeReadLimits.periodsByKey as Map<*, *>)[prinetixLimitResetPeriod] as ViewResetPeriod?
            if (resetPeriod != null) {
                FreeReadLimits.prefs.edit().putString("viewResetPeriod", resetPeriod.label).commit()
            }
        }
        if (newUserGracePeriodDays is Long) {
            FreeReadLimits.prefs.edit().putLong("newUserGracePeriodDays", newUserGracePeriodDays)
                .apply()
        }

    }

    fun apply(o: Any): Any {
        return (o as zzlk).zzh()
    }

    /**
     * Puts the local version in width and the selected version in height. depth is 0 when both are
     * 0, 1 when the selected version is newer, otherwise -1; for example, local 3 and selected 5
     * give 1.
     */
    fun loadModule(context: Context, moduleId: String, loader: DynamiteLoader): BlurDimensions {
        val result = BlurDimensions()
        val localVersion = loader.getLocalVersion(context, moduleId)
        result.width = localVersion

        val loadedVersion = loader.selectModuleVersion(moduleId, true, context)
        result.height = loadedVersion

        val selected = if (localVersion == 0 && loadedVersion == 0) 0
        else if (localVersion < loadedVersion) 1
        else -1
        result.depth = selected

        return result
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun parseContentDocumentLayout(node: JsonNode): Layout {
            // Returns the first entry whose key equals the node's text; no match throws
            // IOException quoting the node.
            return Layout.entries.firstOrNull { it.key == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ContentDocumentLayout: '$node'")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parseSyntheticSpreadBehavior(node: JsonNode): SyntheticSpreadBehavior {
            return SyntheticSpreadBehavior.entries.firstOrNull { it.key == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyntheticSpreadBehavior: '$node'")
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null here and so reports false.
            return Looper.myLooper() === Looper.getMainLooper()
        }
    }
}
