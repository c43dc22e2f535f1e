/*
 * Wraps a loaded PDF publication, extending ReaderPublicationImpl with PDF options, PDF metadata
 * and a content position timeline built over the bridge. Setting options stores them with the
 * publication's own defaultLocatorUrl and pushes them to the bridge as a SetPdfOptions
 * notification. Timeline creation takes a fresh id from IdCounter, asks readerPublicationChannel
 * to build the timeline for the documents' spine indexes, then drops that id's pending callback
 * and wraps the reply in a RemoteContentPositionTimeline. The callback overload runs the suspend
 * overload through launchWithCallbacks.
 */
package app.reader

import app.telnetro.bridge.ContentPositionTimelineHandler
import app.telnetro.bridge.ReaderPublicationChannel
import app.telnetro.bridge.SyncMediaHandler
import app.telnetro.bridge.TtsSynthesizerHandler
import app.ids.IdCounter
import app.util.launchWithCallbacks
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.TelnetroProgressInfo
import app.util.CompatUtils
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.PdfPublicationMetadata
import com.telnetro.readingsystem.base.PdfReaderPublication
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions

/**
 * Implements a wrapper to an underlying PDF reader publication.
 */
internal class PdfReaderPublicationImpl(
    publicationLoadedResponse: PublicationLoadedResponse,
    options: PdfReaderPublicationOptions,
    readerPublicationChannel: ReaderPublicationChannel,
    ttsChannel: TtsSynthesizerHandler,
    syncMediaChannel: SyncMediaHandler,
    engine: NativeReadingSystemEngine,
    contentPositionTimelineChannel: ContentPositionTimelineHandler,
) : ReaderPublicationImpl(
    response = publicationLoadedResponse,
    readerPublicationChannel = readerPublicationChannel,
    ttsChannel = ttsChannel,
    syncMediaChannel = syncMediaChannel,
    engine = engine,
    contentPositionTimelineChannel = contentPositionTimelineChannel,
    resourceProvider = null,
), PdfReaderPublication {

    /**
     * The constructor value is stored as given, without the locator replacement or the
     * notification; only later assignments run this setter.
     */
    override var options: PdfReaderPublicationOptions = options
        set(value) {
            // Always use the default locator url of the publication
            val pdfOptions = if (value.defaultLocatorUrl != defaultLocatorUrl) {
                // copy keeps every other option of value, so a value naming another locator url is
                // stored with only that url replaced by the publication's defaultLocatorUrl.
                value.copy(defaultLocatorUrl = defaultLocatorUrl)
            } else {
                value
            }

            field = pdfOptions
            // Sent on every assignment, including one equal to the current options.
            readerPublicationChannel.bridgeInput.sendNotification(
                ReaderPublicationOutgoingNotification.SetPdfOptions(
                    publicationId = publicationId,
                    options = pdfOptions,
                ),
                readerPublicationChannel.channelId,
            )
        }

    /**
     * Read once at construction; the cast throws ClassCastException if the metadata is not
     * PdfPublicationMetadata.
     */
    override val sourcePublicationMetadata: PdfPublicationMetadata =
        sourcePublication.metadata as PdfPublicationMetadata

    override suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: ((TelnetroProgressInfo) -> Unit)?
    ): TelnetroResult<ContentPositionTimeline> {
        // Post-increment takes the current shared counter value and advances it; the same id is
        // the request id, the pendingCallbacks key and the timeline handle.
        val callbackId = IdCounter.nextId++

        val createResult = runCatching<TelnetroResult<ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline>> {
            // Documents are sent by spine index, in the order of readerDocuments.
            val documentIndexes = readerDocuments.map { it.indexInSpine }
            TelnetroResult.Success(
                readerPublicationChannel.createPdfContentPositionTimeline(
                    id = callbackId,
                    publicationId = publicationId,
                    documentIndexes = documentIndexes,
                    progressCallback = progressCallback,
                )
            )
        }.getOrElse {
            // Any exception thrown by the channel call becomes an Error result instead of
            // escaping.
            TelnetroResult.Error(it.toTelnetroException())
        }.also {
            // Runs after both success and failure, so this id's pending callback entry is removed
            // either way.
            readerPublicationChannel.pendingCallbacks.remove(callbackId)
        }

        return when (createResult) {
            is TelnetroResult.Success -> {
                TelnetroResult.Success(
                    RemoteContentPositionTimeline(
                        handle = callbackId,
                        length = createResult.data.totalLength,
                        readerDocuments = readerDocuments,
                        serializedData = createResult.data.serializedData,
                        unit = createResult.data.unit,
                        channel = contentPositionTimelineChannel,
                    )
                )
            }
            is TelnetroResult.Error -> TelnetroResult.Error(createResult.exception)
        }
    }

    /**
     * Callback form of the suspend overload. Results and failures reach onSuccess or onError
     * through launchWithCallbacks.
     */
    override fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (ContentPositionTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (TelnetroProgressInfo) -> Unit
    ) {
        // Returns at once; the suspend overload runs inside launchWithCallbacks with this passed
        // as its first argument.
        launchWithCallbacks(
            this,
            { createContentPositionTimeline(readerDocuments, progressCallback) },
            onSuccess,
            onError,
        )
    }

}
