/*
 * Turns an ordered list of audio documents into a navigation sync timeline, with one segment and
 * one media object per document. buildTimeline first checks that the documents follow the spine
 * order and are the same instances the spine list holds. It then takes each document's length from
 * its declared ISO 8601 duration, or from a DurationFetcher when that value is missing or
 * malformed. Known lengths give FIXED segments and are summed into the timeline's default
 * duration; failed lookups give UNKNOWN segments. The fetcher is kept in durationProbe so that
 * AudioTimelineManager can release its media player after the build.
 */
package app.audio

import android.content.Context
import android.util.Log
import resource.ResourceMetadata
import app.util.DigestUtils
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.SyncMediaAudioRef
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationType
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import java.util.regex.Pattern

class AudioTimelineBuilder(
    val resourceProvider: ResourceProvider,
    val context: Context,
) {

    /**
     * Created on the first loop pass and reused for every later document; it stays null if
     * buildTimeline returns before reaching the loop body.
     */
    var durationProbe: DurationFetcher? = null
    /**
     * Returns an error only for an empty list or a validation failure; a failed duration lookup
     * still yields a successful timeline. metadataTitle is passed through unchanged as the
     * timeline's hash signature.
     */
    suspend fun buildTimeline(documents: List<WpAudioDocument>, spineResourceMetadata: ArrayList<WpAudioDocument>, metadataTitle: String): TelnetroResult<NavigationSyncTimeline> {
        if (documents.isEmpty()) {
            return TelnetroResult.Error(
                TelnetroAudioPlayerException.EmptyDocumentList("Cannot create audio timeline with empty documents list."),
            )
        }
        val data = ArrayList<SyncMediaSegmentData>()
        val resources = ArrayList<SyncMediaObjectData>()
        var approximateDuration = 0

        // Starts below any valid spine index so the first document passes the order check. Indexes
        // must then strictly increase, so repeats are rejected: for indexes 2, 5, 5, the third
        // document fails.
        var spineIndex = -1
        // Audio reference index, incremented once per document whether or not its duration is
        // known, so it stays aligned with the position of each entry in resources.
        var idx = 0
        for (doc in documents) {
            if (spineIndex >= doc.indexInSpine) {
                return TelnetroResult.Error(
                    TelnetroAudioPlayerException.UnorderedDocumentList(
                        "Invalid audio documents order. WpAudioDocument list must follow the same order as the" +
                                " publication spine.",
                    ),
                )
            }

            // Identity comparison: an equal but separate object at the same spine position is
            // still rejected.
            if (doc !== spineResourceMetadata[doc.indexInSpine]) {
                return TelnetroResult.Error(
                    TelnetroAudioPlayerException.IncorrectSpineDocument(
                        "The list of WpAudioDocument must be part of the publication spine.",
                    ),
                )
            }

            spineIndex = doc.indexInSpine
            val href = doc.linkedResource

            val audioUrl = doc.contentUrl

            // Create DurationFetcher if not yet created
            val fetcher = durationProbe ?: DurationFetcher(resourceProvider, context).also {
                durationProbe = it
            }

            // A duration declared on the linked resource is preferred over measuring the audio
            // file.
            val duration = href.duration
            val durationResult = if (duration != null) {
                // Requires a P followed by at least one component, and allows a T only when digits
                // follow it. So "P" and "PT" fail, while "PT1H30M" and "P2D" match.
                val rfc = Pattern.compile("^P(?!$)(\\d+(?:\\.\\d+)?Y)?(\\d+(?:\\.\\d+)?M)?(\\d+(?:\\.\\d+)?W)?(\\d+(?:\\.\\d+)?D)?(T(?=\\d)(\\d+(?:\\.\\d+)?H)?(\\d+(?:\\.\\d+)?M)?(\\d+(?:\\.\\d+)?S)?)?\$")
                if (!rfc.matcher(duration).matches()) {
                    val message = "Invalid ISO 8601 duration: $duration, using the audio file's duration"
                    // Warnings are logged only when the configured level is WARNING or a level
                    // before it in enum order.
                    if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.WARNING.ordinal) {
                        Log.w("TelnetroReaderFramework", message)
                    }
                    fetcher.fetchDuration(audioUrl)
                } else {
                    TelnetroResult.Success(DigestUtils.parseDuration(duration).toInt())
                }
            } else {
                if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.WARNING.ordinal) {
                    Log.w("TelnetroReaderFramework", "No duration for document, using the audio file's duration")
                }
                fetcher.fetchDuration(audioUrl)
            }

            // Both branches add exactly one segment and one media object, so every document keeps
            // its slot. An unknown duration is recorded as 0 with type UNKNOWN and a null audio
            // duration.
            when (durationResult) {
                is TelnetroResult.Success -> {
                    val t = durationResult.data
                    // Only known durations are summed. For example, documents of 1000, unknown and
                    // 2500 give 3500.
                    approximateDuration += t
                    data.add(
                        SyncMediaSegmentData(
                            t,
                            SyncMediaSegmentDurationType.FIXED,
                            doc.indexInSpine,
                            listOf(SyncMediaAudioRef(t, idx++, 0)),
                        ),
                    )
                    resources.add(
                        SyncMediaObjectData(
                            t,
                            ResourceMetadata(
                                fileName = doc.contentUrl,
                            ),
                        ),
                    )
                }
                is TelnetroResult.Error -> {
                    data.add(
                        SyncMediaSegmentData(
                            0,
                            SyncMediaSegmentDurationType.UNKNOWN,
                            doc.indexInSpine,
                            listOf(SyncMediaAudioRef(null, idx++, 0)),
                        ),
                    )
                    resources.add(
                        SyncMediaObjectData(
                            null,
                            ResourceMetadata(
                                fileName = doc.contentUrl,
                            ),
                        ),
                    )
                }
            }
        }

        return TelnetroResult.Success(
            NavigationSyncTimeline(
                defaultDurationMs = approximateDuration,
                initialSegments = data,
                mediaObjects = resources,
                resourceProvider = resourceProvider,
                publicationHashSignature = metadataTitle,
            ),
        )
    }
}
