package com.telnetro.nativebridge.message.readerpublication

import app.quabetec.QuabeTecEntry
import com.telnetro.nativebridge.message.NativeBridgeMessage
import resource.ResourceMetadata

/** Requests the JavaScript side sends on the reader publication channel. */
internal sealed class ReaderPublicationIncomingRequest(type: String) : NativeBridgeMessage(type) {
    /** Decrypt a resource of an encrypted EPUB with the named encryption method. */
    class DecryptResource(
        val publicationId: Int,
        val encryptionMethodName: String,
        val base64: String,
        val resourceMetadata: ResourceMetadata,
        val quabeTecInfo: QuabeTecEntry? = null,
    ) : ReaderPublicationIncomingRequest("IReaderPublicationDecryptResourceRequest")
}
