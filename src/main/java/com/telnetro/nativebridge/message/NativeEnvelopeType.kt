/*
 * Kinds of envelope a bridge message can travel in: readiness, notification, request, and a
 * success or error response. Each constant's JSON string equals its name. serialize writes it as a
 * value, and parse looks the text up in a map built lazily from all entries, throwing IOException
 * for unknown text.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

internal enum class NativeEnvelopeType(val value: String) {
    BRIDGE_READY("BRIDGE_READY"),
    NOTIFICATION("NOTIFICATION"),
    REQUEST("REQUEST"),
    RESPONSE_SUCCESS("RESPONSE_SUCCESS"),
    RESPONSE_ERROR("RESPONSE_ERROR");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): NativeEnvelopeType {
            val result = valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for NativeEnvelopeType: '$node'")
            return result
        }

        private val valueMapper: Map<String, NativeEnvelopeType> by lazy {
            val mapping: MutableMap<String, NativeEnvelopeType> = HashMap()
            for (enumValue in entries) {
                mapping[enumValue.value] = enumValue
            }
            mapping
        }
    }
}
