package app.config

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.util.Log
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.internal.measurement.zzpb
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.quaredex.book.data.db.Event
import app.analytics2.AnalyticsTracker
import app.analytics.BooleanValue
import app.blur.BlurDimensions
import app.media.StubMediaSupport
import app.content.HeaderTypeReference
import app.content.HttpResponse
import app.crash.StackTraceTrimmer
import app.data.ConfigResult
import app.dynamite.DynamiteLoader
import app.dynamite.ModuleLoaderFactory
import app.flags.FlagValueSource
import app.layout.LayoutCallbacks
import app.audio.playback.LocaleRegistry
import app.prinetix.ConfigError
import app.auth.ErrorReporter
import app.prinetix.FreeReadLimits
import app.prinetix.OnboardingPrefs
import app.prinetix.RemoteValuesListener
import app.prinetix.ResetPeriod
import app.modes.TimelineModeResolver
import app.prinetix.DialogCallbacks
import app.reader.content.ContentDocumentLayout
import app.reader.content.SyntheticSpreadBehavior
import app.res.Styleables
import app.settings.AppSettings
import app.settings.Dispatcher2
import app.shape.FixedCorner
import app.shape.ShapeModel
import app.share.ShareTarget
import app.styles.ThemeResources
import app.timeline.TimelineEntry
import app.timeline.TimelineListener
import app.timeline2.TimelineSource
import app.util.Checks
import app.watch.support.FeatureFlags
import app.watch.support.SessionConfig
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class RemoteConfigParser : DialogCallbacks, RemoteValuesListener, LayoutCallbacks, ErrorReporter,
    SuccessContinuation<Void?, Boolean>, TimelineSource,
    ShareTarget, Dispatcher2, LocaleRegistry,
    ModuleLoaderFactory, StackTraceTrimmer, HeaderTypeReference, FlagValueSource {

    override fun onConfirm() {
        AnalyticsTracker.trackEvent(
            Event(
                "onboard_android_mic",
                mapOf("go_to_settings" to BooleanValue(false))
            )
        )
    }

    override fun onStateChanged(changed: Boolean, a: Int, b: Int, c: Int) = Unit
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) = Unit

    /**
     * Both arguments are ignored; the scale is always 1.0.
     */
    fun getDefaultScale(displayWidth: Float, resolution: Float): Float {
        return 1.0f
    }

    @Throws(IOException::class)
    override fun responseToBytes(response: HttpResponse): Any {
        return response.body.toByteArray()
    }

    @Throws(JSONException::class)
    override fun parseSettings(timeSource: StubMediaSupport, settings: JSONObject): AppSettings {
        settings.optInt("settings_version", 0)
        // Seconds; only used to derive expiry when "expires_at" is absent.
        val cacheDuration = settings.optInt("cache_duration", 3600)
        val uploadRate = settings.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = settings.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = settings.optInt("on_demand_backoff_step_duration_seconds", 60)
        // A missing "session" object falls back to the same default of 8 through an empty
        // JSONObject.
        val sessionConfig = if (settings.has("session")) {
            SessionConfig(settings.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            SessionConfig(JSONObject().optInt("max_custom_exception_events", 8))
        }
        // Unlike the other keys, "features" is required: getJSONObject throws JSONException when
        // it is missing.
        val features = settings.getJSONObject("features")
        val featureFlags = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
        // "expires_at" is taken as stored, while the fallback is computed in epoch milliseconds.
        val expiresAt = if (settings.has("expires_at")) {
            settings.optLong("expires_at")
        } else {
            // Multiplying by 1000L widens to Long before the add, so large durations don't
            // overflow Int. Example: 3600 gives now + 3,600,000 ms.
            cacheDuration * 1000L + System.currentTimeMillis()
        }
        return AppSettings(expiresAt, sessionConfig, featureFlags, uploadRate, backoffBase, backoffStepSeconds)
    }

    /**
     * Completes with true whatever the previous step returned.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    override fun onFailure(x: ConfigError) {
        Log.e("NFXApp", "Failed to fetch appSettings from server $x")
    }

    override fun onCancel() = Unit

    /**
     * Keeps the first 512 and last 512 frames. Example: 3000 frames keep 0..511 and 2488..2999.
     * Arrays of 1024 or fewer come back as the same instance.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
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

    override fun onSuccess(snapshot: ConfigResult) {

        // as? yields null on a missing child or a different type, so each value below is stored
        // only when it has the expected type.
        val freePrinetixLimit = snapshot.child("freePrinetixLimit").value() as? Long
        val prinetixLimitResetPeriod = snapshot.child("prinetixLimitResetPeriod").value() as? String
        // Only the Map itself is checked; the key and value types are unchecked.
        var collectionIds = snapshot.child("collectionIds").value() as? Map<String, String?>
        val newUserGracePeriodDays = snapshot.child("prinetixLimitNewUserGracePeriodDays").value() as? Long


        if (collectionIds !== null) {

            val anonymousUserShowcaseId = collectionIds["anonymousUserShowcase"]
            val videoTabId = collectionIds["videoTab"]

            // Each id is written only when present, so a missing id keeps the earlier stored
            // value.
            if (anonymousUserShowcaseId !== null) {
                OnboardingPrefs.prefs.edit()
                    .putString("anonUserShowcaseCollectionId", anonymousUserShowcaseId).apply()
            }

            if (videoTabId !== null) {
                OnboardingPrefs.prefs.edit().putString("videoTabCollectionId", videoTabId).apply()
            }
        }

        if (freePrinetixLimit is Long) {
            // commit writes synchronously; the other edits here use apply, which writes in the
            // background.
            FreeReadLimits.prefs.edit().putLong("viewLimit", freePrinetixLimit).commit()
        }
        if (prinetixLimitResetPeriod is String) {
            // Unknown period names match no entry and leave the stored period unchanged; the
            // entry's key is stored, not the raw name.
            val resetPeriod = (FreeReadLimits.resetPeriods as Map<*, *>)[prinetixLimitResetPeriod] as ResetPeriod?
            if (resetPeriod != null) {
                FreeReadLimits.prefs.edit().putString("viewResetPeriod", resetPeriod.key).commit()
            }
        }
        if (newUserGracePeriodDays is Long) {
            FreeReadLimits.prefs.edit().putLong("newUserGracePeriodDays", newUserGracePeriodDays)
                .apply()
        }

    }

    override fun reset() {
        throw UnsupportedOperationException()
    }

    /**
     * Throws for null or any other type; otherwise always true.
     */
    override fun isValid(o: Any?): Boolean {
        o as TimelineModeResolver
        return true
    }

    override fun createLayoutParams(id: Int, type: Int): TimelineEntry {
        throw UnsupportedOperationException()
    }

    override fun setListener(listener: TimelineListener) {
        throw UnsupportedOperationException()
    }

    override fun apply(o: Any): Any {
        return (o as zzlk).zzh()
    }

    override fun getVersionCode(): Any {
        return zzpb.zzab().toInt()
    }

    /**
     * width holds the local version, height the selected version, depth the choice. Example: local
     * 3, selected 5 gives 1; equal versions give -1; both 0 give 0.
     */
    override fun loadModule(context: Context, moduleId: String, loader: DynamiteLoader): BlurDimensions {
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
        fun fromStyleResource(context: Context, styleResId: Int): RemoteConfigParser {
            // Rejected before obtainStyledAttributes, since 0 names no style.
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val attributes = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            // Rect takes left, top, right, bottom, so attribute indices 0, 2, 1, 3 map to those
            // sides in that order.
            val insets = Rect(
                attributes.getDimensionPixelOffset(0, 0),
                attributes.getDimensionPixelOffset(2, 0),
                attributes.getDimensionPixelOffset(1, 0),
                attributes.getDimensionPixelOffset(3, 0)
            )
            ThemeResources.readColorStateList(context, attributes, 4)
            ThemeResources.readColorStateList(context, attributes, 9)
            ThemeResources.readColorStateList(context, attributes, 7)
            attributes.getDimensionPixelSize(8, 0)
            ShapeModel.builder(
                context,
                attributes.getResourceId(5, 0),
                attributes.getResourceId(6, 0),
                FixedCorner(0)
            ).build()
            // The TypedArray can't be read after recycle, so every read must come before this.
            attributes.recycle()
            val style = RemoteConfigParser()
            // A negative inset throws here, after the instance is built.
            Checks.checkNonNegative(insets.left)
            Checks.checkNonNegative(insets.top)
            Checks.checkNonNegative(insets.right)
            Checks.checkNonNegative(insets.bottom)
            return style
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parseContentDocumentLayout(node: JsonNode): ContentDocumentLayout {
            // Matches on the node's text; any unknown value becomes an IOException naming the
            // node.
            return (ContentDocumentLayout.byValue.value as Map<*, *>)[node.asText()] as ContentDocumentLayout?
                ?: throw IOException("JsonParser: Unexpected enum value for ContentDocumentLayout: '$node'")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parseSyntheticSpreadBehavior(node: JsonNode): SyntheticSpreadBehavior {
            return (SyntheticSpreadBehavior.byValue.value as Map<*, *>)[node.asText()] as SyntheticSpreadBehavior?
                ?: throw IOException("JsonParser: Unexpected enum value for SyntheticSpreadBehavior: '$node'")
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // Identity comparison; false on threads with no Looper, since myLooper() is then null.
            return Looper.myLooper() === Looper.getMainLooper()
        }
    }
}
