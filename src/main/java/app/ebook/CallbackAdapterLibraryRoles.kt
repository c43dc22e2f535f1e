/*
 * A single adapter that implements many one-method callback interfaces and answers each by casting
 * its held target to the type that callback expects, then forwarding to it. The target and kind
 * are fixed at construction. Where one interface method serves several jobs (execute and handle),
 * kind picks the branch. A caller must therefore pair each kind with a target of the matching
 * type, or the cast throws ClassCastException. The SQLite branches of execute each run inside one
 * transaction, so their reads, counts and deletes commit or roll back together. sendRequest stands
 * apart: it posts a gzip-compressed JSON body to an upload backend and folds every outcome,
 * including connection and encoding failures, into an HttpResult.
 */
package app.ebook

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.preference.Preference
import app.callbacks.ValueConsumer
import app.content.CompatContentBuilder
import app.content.ContentBuilder
import app.content.PlatformContentBuilder
import app.content.ViewContentHelper
import app.context.DeliveryContext
import app.context.OutputHolder
import app.deferred.ProviderHandler
import app.deferred.ValueProvider
import app.dialogs.AlertDialogBuilder
import app.encoders.EncodingFailure
import app.factory.InstanceFactory
import app.handlers.UpdateHandler
import app.holders.ServiceReference
import app.http.HttpResult
import app.imecontent.ImeContent
import app.imeimpl.ImeContentImpl
import app.input.CommitContentListener
import app.interop.InteropComponent
import app.json.JsonEncoderSettings
import app.json.JsonValueWriter
import app.listeners.DialogClickHandler
import app.logging.Constants
import app.media.NumberUtils
import app.media.ParsableBuffer
import app.media.TimedDataConsumer
import app.metrics.ComponentReference
import app.metrics.MetricsBuilder
import app.navigation.NavigationHelpers
import app.net.BackendRequest
import app.net.UploadBackend
import app.payload.UploadResponse
import app.persistence.SqlEventStore
import app.prefs.PreferenceClickListener
import app.preview.PreviewEvent
import app.preview.PreviewState
import app.queries.QueryFunction
import app.registry.ComponentLookup
import app.reports.DropReason
import app.reports.MetricsReport
import app.result.ActivityOutcome
import app.result.ResultCallback
import app.rows.RowHandler
import app.scene.ReadResultMapper
import app.service.ServiceComponent
import app.sessions.SessionEvent
import app.sessions.SessionEvents
import app.signin.Utils
import app.speech.CuePositionHandler
import app.sync.GuardedSection
import app.timeline2.SampleOutput
import app.timeline2.SeiReaderUtil
import app.timeline2.StreamMetadata
import app.timeline2.TimeConverter
import app.transport.EventTransformer
import app.updates.UpdatePayload
import app.upload.Uploader
import app.upload.WorkInitializer
import app.widget.ContentEditText
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageRegistrar
import com.quaredex.book.R
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.quaredex.book.ui.fragments.MyLibraryFragment
import com.quaredex.book.ui.fragments.mvvm.auth.StartAuthFragment
import com.revenuecat.purchases.interfaces.Callback
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * The roles of [CallbackAdapter] that served only libraries' internals: media3's sample timing and
 * SEI reader output, Datatransport's event encoding, SQLite event store and CCT upload, Firebase
 * Storage registration and component interop, jsoup's text visitor, androidx.core's input-content
 * commit, Firebase Messaging's token result and a preview task. They cannot build against those
 * libraries' public API and no job reaches them, so this decompiled copy stays out of the build
 * (README "Left out"); the kind switch keeps the app's roles.
 */
internal class CallbackAdapterLibraryRoles(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ValueConsumer, TimeConverter, Continuation<Bundle, String>, SuccessContinuation<PreviewEvent?, PreviewState>,
    InstanceFactory, ProviderHandler, EventTransformer, NodeVisitor, TimedDataConsumer, GuardedSection,
    CommitContentListener {

    override fun toSampleIndex(timeUs: Long): Long {
        val t = target as StreamMetadata
        // Microseconds become a sample index by multiplying by the sample rate before dividing by
        // a million, so no precision is lost to an early integer division. The result is passed to
        // NumberUtils.clamp with bounds 0 and totalSamples - 1. For example, 500,000 µs at 44,100
        // Hz gives 22,050.
        return NumberUtils.clamp(timeUs * t.sampleRate / 1_000_000L, 0L, t.totalSamples - 1L)
    }

    override fun accept(value: Any?) {
        // The cast is to a nullable type, so a null value reaches the handler as null rather than
        // failing here.
        val payload = value as UpdatePayload?
        (target as UpdateHandler).handle(payload)
    }

    override fun apply(value: Any?): Any {
        val event = value as SessionEvent
        // The event is encoded with the shared session-event encoder, and the encoded text is
        // returned as UTF-8 bytes.
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun consume(timeUs: Long, data: ParsableBuffer) {
        // The outputs array is cast without a check. A holder whose array has another element type
        // fails here or inside the reader.
        SeiReaderUtil.consume(timeUs, data, (target as OutputHolder).outputs as Array<SampleOutput>)
    }

    override fun create(container: ComponentLookup): Any? =
        StorageRegistrar.a(target as StorageRegistrar, container)

    override fun execute(): Any? =
        when (kind) {
            // Every row of the dropped-event table is read through a RowHandler that shares the
            // store, a fresh map and the builder. Whatever the cursor call returns is the report.
            19 -> {
                val store = target as SqlEventStore
                val builder = MetricsBuilder()
                builder.window = null
                builder.entries = ArrayList()
                builder.totals = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                val db = store.database()
                db.beginTransaction()
                try {
                    // setTransactionSuccessful is reached only if the cursor call returns
                    // normally. On a throw, endTransaction in the finally block rolls the
                    // transaction back and the exception propagates.
                    val report = SqlEventStore.useCursor(
                        db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        RowHandler(store, map, builder, 8)
                    ) as MetricsReport?
                    db.setTransactionSuccessful()
                    report
                } finally {
                    db.endTransaction()
                }
            }
            20 -> {
                val store = target as SqlEventStore
                // Example: if now is 1,000,000 ms and maxEventAge is 600,000 ms, the cutoff is
                // 400,000, and only events stamped strictly before it are counted and deleted.
                val cutoff = store.clock.now() - store.config.maxEventAge
                val db = store.database()
                db.beginTransaction()
                try {
                    val p = arrayOf(cutoff.toString())
                    val c = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", p)
                    try {
                        // Each group row records its count as dropped for being too old. This
                        // happens in the same transaction as the delete, so the recorded totals
                        // match the rows that disappear.
                        while (c.moveToNext()) {
                            val count = c.getInt(0)
                            val transportName = c.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        c.close()
                    }
                    // Reusing the same bound cutoff keeps the delete to exactly the rows just
                    // counted. The number of deleted rows becomes the branch's result.
                    val deleted = db.delete("events", "timestamp_ms < ?", p)
                    db.setTransactionSuccessful()
                    deleted
                } finally {
                    db.endTransaction()
                }
            }
            21 -> {
                val i = (target as Uploader).metricsStore as SqlEventStore
                val db = i.database()
                db.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping the upload time share one
                    // transaction, so neither change lands without the other.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + i.clock.now()).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                null
            }
            else -> {
                val g = target as WorkInitializer
                // Each delivery context returned by the store's transactional query is handed to
                // the scheduler in turn. This branch always yields null.
                for (k in (g.store as SqlEventStore).inTransaction(QueryFunction(8)) as Iterable<DeliveryContext>) {
                    g.scheduler.schedule(k, 1, false)
                }
                null
            }
        }

    /** Posts the gzip-compressed JSON request and maps the server's reply to a result. */
    @Throws(IOException::class)
    fun sendRequest(backendRequest: Any): HttpResult {
        val req = backendRequest as BackendRequest
        val t = target as UploadBackend
        val url = req.url
        if (Log.isLoggable(Constants.tag("CctTransportBackend"), Log.INFO)) {
            String.format("Making request to: %s", url)
        }
        // Redirects are not followed automatically. A 301, 302 or 307 is instead returned to the
        // caller with its Location.
        val connection = req.url.openConnection() as HttpURLConnection
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(t.readTimeout)
        connection.setDoOutput(true)
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a key.
        val apiKey = req.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The body streams through the gzip stream. The nested use blocks close the gzip
            // stream first, which writes its trailer, and then the connection stream.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    val encoder = t.dataEncoder
                    val body = req.body
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val d = encoder.settings as JsonEncoderSettings
                    val e = JsonValueWriter(writer, d.objectEncoders, d.valueEncoders, d.fallbackEncoder, d.ignoreNulls)
                    e.encodeValue(body)
                    e.finish()
                    // The buffered writer holds encoded text until flushed. Without this flush,
                    // the closing gzip stream would miss the tail of the body.
                    e.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            Constants.e(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResult(500, null, 0L)
        } catch (e: UnknownHostException) {
            Constants.e(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResult(500, null, 0L)
        } catch (e: EncodingFailure) {
            Constants.e(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResult(400, null, 0L)
        } catch (e: IOException) {
            Constants.e(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResult(400, null, 0L)
        }
        // Reading the response code waits for the server's reply, and it happens only after the
        // body has been fully written.
        val responseCode = connection.responseCode
        if (Log.isLoggable(Constants.tag("CctTransportBackend"), Log.INFO)) {
            String.format("Status Code: %d", responseCode)
        }
        Constants.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Constants.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        return when (responseCode) {
            HttpURLConnection.HTTP_MOVED_TEMP,
            HttpURLConnection.HTTP_MOVED_PERM,
            307 -> {
                // If the Location header is missing, URL(null) throws MalformedURLException. As an
                // IOException, it leaves this method through its throws clause.
                val redirectLocation = connection.getHeaderField("Location")
                HttpResult(responseCode, URL(redirectLocation), 0L)
            }
            HttpURLConnection.HTTP_OK -> {
                connection.inputStream.use { inputStream ->
                    val inputStream2 = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    inputStream2.use { stream ->
                        val response = UploadResponse.parse(BufferedReader(InputStreamReader(stream))).nextRequestDelay
                        HttpResult(responseCode, null, response)
                    }
                }
            }
            else -> HttpResult(responseCode, null, 0L)
        }
    }

    override fun handle(provider: ValueProvider) {
        when (kind) {
            // Kind 10 publishes the provided component into a ComponentReference; any other kind
            // uses a ServiceReference. In both cases a null component from the provider is stored
            // as null, replacing the earlier value.
            10 -> {
                val q = target as ComponentReference
                val component = provider.get() as InteropComponent?
                (q.reference as AtomicReference<Any?>).set(component)
            }
            else -> {
                val q = target as ServiceReference
                val component = provider.get() as ServiceComponent?
                (q.reference as AtomicReference<Any?>).set(component)
            }
        }
    }

    override fun head(node: Node, depth: Int) {
        // Each visited node and its depth are forwarded together with the StringBuilder target.
        Element.c(target as StringBuilder, node, depth)
    }

    override fun onCommitContent(content: ImeContent, flags: Int, opts: Bundle?): Boolean {
        var r = opts
        val sdk = Build.VERSION.SDK_INT
        // On API 25 and above, when the read-grant flag is set, permission is requested first. If
        // that fails, false reports the content as not accepted.
        if (sdk >= 25 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (content.impl as ImeContentImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = (content.impl as ImeContentImpl).unwrap() as Parcelable?
            r = if (r == null) Bundle() else Bundle(r)
            r.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val description = (content.impl as ImeContentImpl).description
        val impl = content.impl as ImeContentImpl
        val clipData = ClipData(description, ClipData.Item(impl.contentUri()))
        // On API 31 and above the platform builder is used; below that, the compat builder is
        // filled with the same clip and source value 2.
        val p: ContentBuilder = if (sdk >= Build.VERSION_CODES.S) {
            PlatformContentBuilder(clipData, 2)
        } else {
            val compat = CompatContentBuilder()
            compat.clip = clipData
            compat.source = 2
            compat
        }
        p.setLinkUri(impl.linkUri())
        p.setExtras(r)
        val payload = p.build()
        // True is returned only when performReceiveContent returns null.
        return ViewContentHelper.performReceiveContent(target as ContentEditText, payload) == null
    }

    override fun then(task: Task<Bundle>): String {
        // getResult rethrows a task IOException as is. A task that succeeds with a null bundle is
        // reported as SERVICE_NOT_AVAILABLE.
        val bundle = task.getResult(IOException::class.java) ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // The keys are checked in a fixed order: registration_id, then unregistered, then error.
        // An error of RST becomes INSTANCE_ID_RESET, any other error text becomes the exception
        // message, and a bundle with none of these keys is logged and reported as
        // SERVICE_NOT_AVAILABLE.
        var string = bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val err = bundle.getString("error")
                if ("RST" == err) throw IOException("INSTANCE_ID_RESET")
                if (err != null) throw IOException(err)
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    /**
     * The event is ignored. The result is an already-completed task holding the target as the
     * preview state.
     */
    override fun then(previewEvent: PreviewEvent?): Task<PreviewState> =
        Tasks.forResult(target as PreviewState)
}
