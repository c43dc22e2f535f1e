package com.telnetro.nativebridge.message.resourceproviderchannel

import app.zip.ZipResourceProviderOptions
import com.telnetro.nativebridge.message.FieldMessage

internal sealed class ResourceProviderOutgoingRequest(type: String) : FieldMessage(type) {
    /** Reads the zip archive behind a registered data source: its entries and chunk map. */
    class FetchZipArchiveInformation(val resourceProviderId: Int, val archiveSize: Long, val options: ZipResourceProviderOptions) :
        ResourceProviderOutgoingRequest("IResourceProviderFetchZipArchiveInformationRequest")
}
