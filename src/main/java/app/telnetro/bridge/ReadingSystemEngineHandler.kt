/*
 * Bridges reading-system engine operations to the native side: each suspend method packs its
 * arguments into a ReadingSystemEngineOutgoingRequest and sends it through bridgeInput on the
 * READING_SYSTEM_ENGINE channel. It then suspends until the reply arrives and casts it to the
 * matching ReadingSystemEngineIncomingResponse subtype, so a reply of any other type throws
 * ClassCastException to the caller. The three load methods then repackage the reply into a
 * PublicationLoadedResponse tagged with the caller's own data source or resource provider id.
 */
package app.telnetro.bridge

import app.reader.DataSourceId
import app.reader.PublicationLoadedResponse
import app.reader.ResourceProviderId
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.readingsystemengine.NativeResourceProviderOptions
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineIncomingResponse
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineOutgoingRequest
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.exception.TelnetroException

class ReadingSystemEngineHandler : BridgeHandler() {

    /**
     * Creates a native sync media player under syncMediaPlayerId for the given reading session and
     * returns nothing. The caller still resumes only after the native side answers, and the cast
     * still checks that the reply is CreateNativeSyncMediaPlayer.
     */
    suspend fun createNativeSyncMediaPlayer(
        syncMediaPlayerId: Int,
        readingSessionId: Int,
        format: SyncMediaFormat,
        baseUrl: String,
        tracks: List<Pair<String, SyncMediaAssetInfo>>,
    ) {
        bridgeInput.send(
            ReadingSystemEngineOutgoingRequest.CreateNativeSyncMediaPlayer(
                syncMediaPlayerId,
                readingSessionId,
                format,
                baseUrl,
                tracks
            ), NativeBridgeChannelId.READING_SYSTEM_ENGINE
        ).await() as ReadingSystemEngineIncomingResponse.CreateNativeSyncMediaPlayer
    }

    suspend fun loadEpub(
        dataSourceId: DataSourceId,
        config: EpubRandomAccessDataSourceLoadConfig
    ): PublicationLoadedResponse {
        // Only the data source id and its size cross the bridge, not the data itself. Encryption
        // methods are sent as their name strings rather than as objects.
        val response = bridgeInput.send(
            ReadingSystemEngineOutgoingRequest.LoadEpub(
                dataSourceId.value,
                config.publicationDataSource.size,
                config.encryptionMethods.map { it.name },
                config.readerPublicationOptions,
                config.readingSessionOptions,
                config.zipResourceProviderOptions,
            ), NativeBridgeChannelId.READING_SYSTEM_ENGINE
        ).await() as ReadingSystemEngineIncomingResponse.LoadEpub

        // The last argument is always an empty list here. By contrast,
        // loadEpubWithResourceProvider passes the quabeTecEntries from its response.
        return PublicationLoadedResponse(
            response.publicationId,
            dataSourceId,
            response.readerPublication,
            response.publication,
            listOf()
        )
    }

    suspend fun loadPdf(
        dataSourceId: DataSourceId,
        config: PdfRandomAccessDataSourceLoadConfig
    ): PublicationLoadedResponse {
        // Works like loadEpub for PDF: the data source id and size are sent with the session,
        // publication and reader-publication options, and no encryption list is sent.
        val response = bridgeInput.send(
            ReadingSystemEngineOutgoingRequest.LoadPdf(
                dataSourceId.value,
                config.publicationDataSource.size,
                config.readingSessionOptions,
                config.publicationOptions,
                config.readerPublicationOptions,
            ),
            NativeBridgeChannelId.READING_SYSTEM_ENGINE
        ).await() as ReadingSystemEngineIncomingResponse.LoadPdf

        return PublicationLoadedResponse(
            response.publicationId,
            dataSourceId,
            response.readerPublication,
            response.publication,
            listOf()
        )
    }

    suspend fun loadEpubWithResourceProvider(
        resourceProviderId: ResourceProviderId,
        config: EpubResourceProviderLoadConfig
    ): PublicationLoadedResponse {
        // A resource provider without a baseUrl is rejected with TelnetroException before any
        // request is sent.
        val resourceProviderOptions = NativeResourceProviderOptions(
            resourceProviderId.value,
            config.resourceProvider.baseUrl
                ?: throw TelnetroException("ResourceProvider is missing the baseUrl"),
            config.resourceProvider.resourceManifest,
            true,
            false
        )
        // The provider options built above take the place of the data source id and size that the
        // other loaders send, and config.hashSignature is forwarded unchanged.
        val response = bridgeInput.send(
            ReadingSystemEngineOutgoingRequest.LoadEpubWithResourceProvider(
                config.readerPublicationOptions,
                config.readingSessionOptions,
                resourceProviderOptions,
                config.hashSignature,
                false
            ),
            NativeBridgeChannelId.READING_SYSTEM_ENGINE
        ).await() as ReadingSystemEngineIncomingResponse.LoadEpubWithResourceProvider

        return PublicationLoadedResponse(
            response.publicationId,
            resourceProviderId,
            response.readerPublication,
            response.publication,
            response.quabeTecEntries
        )
    }
}
