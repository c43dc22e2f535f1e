/*
 * Gathers several callback and parser interfaces in one class. parseSettings turns a settings JSON
 * object into AppSettings and fills each missing number from a fixed default. responseToBytes
 * returns a response's body as bytes. fromStyleResource reads a style's attributes and checks its
 * insets before returning a new RemoteConfigParser. reset, createLayoutParams and setListener
 * throw on every call, and no method keeps state between calls.
 */
package app.config

import android.graphics.Rect
import com.google.android.gms.internal.measurement.zzpb
import app.media.StubMediaSupport
import app.content.HeaderTypeReference
import app.content.HttpResponse
import app.crash.StackTraceTrimmer
import app.dynamite.ModuleLoaderFactory
import app.flags.FlagValueSource
import app.layout.LayoutCallbacks
import app.audio.playback.LocaleRegistry
import app.auth.ErrorReporter
import app.modes.TimelineModeResolver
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

/**
 * The roles of [RemoteConfigParser] that served only libraries' internals: Crashlytics settings
 * parsing and its HTTP body, a media3 timeline source, measurement flags and Material's calendar item
 * style. They cannot build against those libraries' public API and no job reaches them, so this
 * decompiled copy stays out of the build (README "Left out"); the class keeps the app's roles.
 */
internal class RemoteConfigParserLibraryRoles : LayoutCallbacks, ErrorReporter,
    TimelineSource,
    ShareTarget, Dispatcher2, LocaleRegistry,
    ModuleLoaderFactory, StackTraceTrimmer, HeaderTypeReference, FlagValueSource {

    @Throws(IOException::class)
    override fun responseToBytes(response: HttpResponse): Any {
        return response.body.toByteArray()
    }

    @Throws(JSONException::class)
    override fun parseSettings(timeSource: StubMediaSupport, settings: JSONObject): AppSettings {
        settings.optInt("settings_version", 0)
        val cacheDuration = settings.optInt("cache_duration", 3600)
        // Missing keys fall back to an upload rate of 10 per minute, a backoff base of 1.2 and a
        // backoff step of 60 seconds.
        val uploadRate = settings.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = settings.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = settings.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a session object, the cap falls back to 8 custom exception events, the same
        // default as a session object that lacks the key.
        val sessionConfig = if (settings.has("session")) {
            SessionConfig(settings.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            SessionConfig(JSONObject().optInt("max_custom_exception_events", 8))
        }
        // getJSONObject throws JSONException when "features" is absent, so the settings must carry
        // that object. Inside it, only collect_reports defaults to true.
        val features = settings.getJSONObject("features")
        val featureFlags = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
        // cache_duration is in seconds. With no expires_at and the default 3600, the expiry is the
        // current time plus 3,600,000 ms, one hour from now.
        val expiresAt = if (settings.has("expires_at")) {
            settings.optLong("expires_at")
        } else {
            cacheDuration * 1000L + System.currentTimeMillis()
        }
        return AppSettings(expiresAt, sessionConfig, featureFlags, uploadRate, backoffBase, backoffStepSeconds)
    }

    override fun reset() {
        throw UnsupportedOperationException()
    }

    override fun isValid(o: Any?): Boolean {
        // The cast throws for any other type and for null, so the method returns true only for a
        // TimelineModeResolver.
        o as TimelineModeResolver
        return true
    }

    override fun createLayoutParams(id: Int, type: Int): TimelineEntry {
        throw UnsupportedOperationException()
    }

    override fun setListener(listener: TimelineListener) {
        throw UnsupportedOperationException()
    }

    override fun getVersionCode(): Any {
        return zzpb.zzab().toInt()
    }

    companion object {
        @JvmStatic
        fun fromStyleResource(context: Context, styleResId: Int): RemoteConfigParser {
            // A style id of 0 throws here, before any attribute is read.
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val attributes = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            // Rect takes left, top, right, bottom, so attribute indices 0, 2, 1 and 3 fill those
            // sides in that order, each defaulting to 0.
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
            // No attribute may be read after recycling, which is why the inset checks below use
            // the copied Rect rather than the attributes.
            attributes.recycle()
            val style = RemoteConfigParser()
            // Each inset must be non-negative. A negative offset from the style fails here, after
            // the new object has been created.
            Checks.checkNonNegative(insets.left)
            Checks.checkNonNegative(insets.top)
            Checks.checkNonNegative(insets.right)
            Checks.checkNonNegative(insets.bottom)
            return style
        }

    }
}
