/*
 * Sends a resource back after decryption as Base64, matching the Base64 input of the
 * `DecryptResource` request it answers.
 */
package com.telnetro.nativebridge.message.readerpublication

import com.telnetro.nativebridge.message.FieldMessage

/** Answers of the native side to ReaderPublicationIncomingRequest. */
internal sealed class ReaderPublicationOutgoingResponse(type: String) : FieldMessage(type) {
    class DecryptResource(val base64: String) : ReaderPublicationOutgoingResponse("IReaderPublicationDecryptResourceResponse")
}
