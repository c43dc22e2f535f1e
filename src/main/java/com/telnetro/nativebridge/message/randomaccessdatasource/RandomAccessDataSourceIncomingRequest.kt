package com.telnetro.nativebridge.message.randomaccessdatasource

import com.telnetro.nativebridge.message.NativeBridgeMessage

/** The JavaScript side reads a data source it was given the id of. */
internal sealed class RandomAccessDataSourceIncomingRequest(type: String) : NativeBridgeMessage(type) {
    /** The bytes from [start] (inclusive) to [end] (exclusive). */
    class Fetch(val sourceId: Int, val start: Long, val end: Long) : RandomAccessDataSourceIncomingRequest("IRandomAccessDataSourceFetchRequest")
}
