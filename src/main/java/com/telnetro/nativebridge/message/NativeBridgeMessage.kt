/*
 * Base of bridge messages, carrying only a type tag. Subclasses call super.serialize first so that
 * the type field opens their output. The generator must already be inside an open JSON object,
 * because only field names and values are written here.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

internal open class NativeBridgeMessage(val type: String) {
    @Throws(IOException::class)
    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        generator.writeString(type)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): NativeBridgeMessage {
            var type: String? = null

            val typeNode = node["type"]
            if (typeNode != null) {
                type = typeNode.asText()
            } else {
                throw IOException("JsonParser: Property missing when parsing NativeBridgeMessage: 'type'")
            }

            return NativeBridgeMessage(type)
        }
    }
}
