/*
 * Maps the two location kinds to the string in the "type" field and back. serialize writes only
 * the string value, so the caller writes the field name first. parse looks up the node's text in a
 * table that is built once, and throws IOException for any text it does not know.
 */
package com.telnetro.nativebridge.message.common

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

enum class WebClientLocationType(val value: String) {
    LOCATOR("LOCATOR"),
    NAVIGATION_ITEM("NAVIGATION_ITEM");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * The table is built on first use from values() and keyed by each wire string.
         */
        private val valueMapper: Map<String, WebClientLocationType> by lazy {
            val lookupTable = HashMap<String, WebClientLocationType>()
            for (type in values()) {
                lookupTable[type.value] = type
            }
            lookupTable
        }

        @Throws(IOException::class)
        fun parse(node: JsonNode): WebClientLocationType {
            // The match is exact and case-sensitive: "locator" fails, and a number node 5 becomes
            // "5", which also fails.
            val type = valueMapper[node.asText()]
            if (type == null) {
                throw IOException("JsonParser: Unexpected enum value for WebClientLocationType: '$node'")
            }
            return type
        }
    }
}
