/*
 * A bridge message with no fields beyond its type: serialize writes only the inherited type field,
 * and parse ignores the node and returns a fresh instance.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

internal class BridgeReadyNotification : NativeBridgeMessage("IChannelReadyNotification") {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
    }

    companion object {
        fun parse(node: ObjectNode): BridgeReadyNotification {
            return BridgeReadyNotification()
        }
    }
}
