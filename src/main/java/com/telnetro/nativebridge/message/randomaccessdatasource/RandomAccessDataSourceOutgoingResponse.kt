/*
 * Answers `RandomAccessDataSourceIncomingRequest.Fetch` with the requested byte range as a single
 * string, not as a stream of chunks.
 */
package com.telnetro.nativebridge.message.randomaccessdatasource

import com.telnetro.nativebridge.message.FieldMessage

internal sealed class RandomAccessDataSourceOutgoingResponse(type: String) : FieldMessage(type) {
    /** The chunk, Base64 encoded. */
    class Fetch(val base64: String) : RandomAccessDataSourceOutgoingResponse("IRandomAccessDataSourceFetchResponse")
}
