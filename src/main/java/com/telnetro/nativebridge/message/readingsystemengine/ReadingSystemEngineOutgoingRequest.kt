/*
 * Requests that set up engine objects on the JavaScript side: a sync media player backed by native
 * audio, and three ways of loading a publication. `LoadEpub` and `LoadPdf` point at a data source
 * by id and give its size as a Long. `LoadEpubWithResourceProvider` has neither and relies on its
 * provider options instead. Each load also carries reading session options and the publication
 * options that the later `Set...Options` notifications can replace.
 */
package com.telnetro.nativebridge.message.readingsystemengine

import app.pdf.PdfPublicationOptions
import app.telnetro.bridge.SyncMediaAssetInfo
import app.zip.ZipResourceProviderOptions
import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions

/** Requests on the reading system engine channel; answered by ReadingSystemEngineIncomingResponse. */
internal sealed class ReadingSystemEngineOutgoingRequest(type: String) : FieldMessage(type) {
    /**
     * `tracks` is a list of pairs rather than a map, so the order and any repeated keys stay as
     * given; `baseUrl` is sent beside them.
     */
    class CreateNativeSyncMediaPlayer(
        val syncMediaPlayerId: Int,
        val readingSessionId: Int,
        val format: SyncMediaFormat,
        val baseUrl: String,
        val tracks: List<Pair<String, SyncMediaAssetInfo>>,
    ) : ReadingSystemEngineOutgoingRequest("IReadingSystemEngineCreateNativeSyncMediaPlayerRequest")
    /**
     * `encryptionMethods` is a list of method names; incoming `DecryptResource` requests carry an
     * `encryptionMethodName` of the same kind.
     */
    class LoadEpub(
        val dataSourceId: Int,
        val dataSourceSize: Long,
        val encryptionMethods: List<String>,
        val readerPublicationOptions: EpubReaderPublicationOptions,
        val readingSessionOptions: ReadingSessionOptions,
        val zipResourceProviderOptions: ZipResourceProviderOptions,
    ) : ReadingSystemEngineOutgoingRequest("IReadingSystemEngineLoadEpubRequest")
    /**
     * Takes two PDF option objects: `PdfPublicationOptions`, and the `PdfReaderPublicationOptions`
     * type that `SetPdfOptions` sends later.
     */
    class LoadPdf(
        val dataSourceId: Int,
        val dataSourceSize: Long,
        val readingSessionOptions: ReadingSessionOptions,
        val publicationOptions: PdfPublicationOptions,
        val readerPublicationOptions: PdfReaderPublicationOptions,
    ) : ReadingSystemEngineOutgoingRequest("IReadingSystemEngineLoadPdfRequest")
    /**
     * Sends `hashSignature` and `enableDeterministicRequests` to the JavaScript side as given.
     */
    class LoadEpubWithResourceProvider(
        val readerPublicationOptions: EpubReaderPublicationOptions,
        val readingSessionOptions: ReadingSessionOptions,
        val resourceProviderOptions: NativeResourceProviderOptions,
        val hashSignature: String,
        val enableDeterministicRequests: Boolean,
    ) : ReadingSystemEngineOutgoingRequest("IReadingSystemEngineLoadEpubWithResourceProviderRequest")
}
