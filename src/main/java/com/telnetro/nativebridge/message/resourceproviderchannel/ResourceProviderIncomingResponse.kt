/*
 * Answers the zip archive information request with the archive's `ChunkMap` and carries no
 * resource provider id of its own.
 */
package com.telnetro.nativebridge.message.resourceproviderchannel

import app.zip.ChunkMap
import com.telnetro.nativebridge.message.NativeBridgeMessage

internal sealed class ResourceProviderIncomingResponse(type: String) : NativeBridgeMessage(type) {
    class FetchZipArchiveInformation(val zipArchiveInformation: ChunkMap) : ResourceProviderIncomingResponse("IResourceProviderFetchZipArchiveInformationResponse")
}
