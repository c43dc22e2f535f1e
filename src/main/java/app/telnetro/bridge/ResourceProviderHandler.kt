/*
 * Asks the native side, over the RESOURCE_PROVIDER channel held in channelId, for the zip archive
 * information of a resource provider. fetchZipArchiveInformation sends the provider id, archive
 * size and zip options, awaits the reply, casts it to FetchZipArchiveInformation and returns only
 * its zipArchiveInformation, and a reply of another type throws ClassCastException.
 */
package app.telnetro.bridge

import app.zip.ZipResourceProviderOptions
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.resourceproviderchannel.ResourceProviderIncomingResponse
import com.telnetro.nativebridge.message.resourceproviderchannel.ResourceProviderOutgoingRequest

class ResourceProviderHandler : BridgeHandler() {
    val channelId: NativeBridgeChannelId = NativeBridgeChannelId.RESOURCE_PROVIDER

    suspend fun fetchZipArchiveInformation(
        resourceProviderId: Int,
        archiveSize: Long,
        zipResourceProviderOptions: ZipResourceProviderOptions
    ) = (bridgeInput.send(
        ResourceProviderOutgoingRequest.FetchZipArchiveInformation(
            resourceProviderId,
            archiveSize,
            zipResourceProviderOptions
        ), channelId
    ).await() as ResourceProviderIncomingResponse.FetchZipArchiveInformation).zipArchiveInformation
}
