/*
 * Lists the console log levels, each with its lowercase wire string. serialize writes that string
 * as a JSON value, and parse maps text back to a constant through a table built once, throwing
 * IOException for any text that does not match.
 */
package com.telnetro.nativebridge.message.console

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

enum class ConsoleNotificationLogType(val value: String) {
    DEBUG("debug"),
    ERROR("error"),
    INFO("info"),
    LOG("log"),
    ONERROR("onerror"),
    WARN("warn");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * The table is keyed by wire string and built from values(), so a new constant is
         * registered without further changes.
         */
        private val valueMapper: Map<String, ConsoleNotificationLogType> by lazy {
            val lookupTable = HashMap<String, ConsoleNotificationLogType>()
            for (type in values()) {
                lookupTable[type.value] = type
            }
            lookupTable
        }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ConsoleNotificationLogType {
            // The lookup is exact, so "ERROR" or " error" fails and only "error" matches.
            val type = valueMapper[node.asText()]
            if (type == null) {
                throw IOException("JsonParser: Unexpected enum value for ConsoleNotificationLogType: '$node'")
            }
            return type
        }
    }
}
