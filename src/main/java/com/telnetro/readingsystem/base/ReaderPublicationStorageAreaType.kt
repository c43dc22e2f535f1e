/*
 * Maps the local and session storage areas to JSON strings and back;
 * ReaderPublicationStorage.getStorageArea takes one of these.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * A publication storage area.
 */
enum class ReaderPublicationStorageAreaType(val value: String) {
    LOCAL_STORAGE("LOCAL_STORAGE"),
    SESSION_STORAGE("SESSION_STORAGE");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Unrecognised area names throw IOException; there is no fallback to either area.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderPublicationStorageAreaType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ReaderPublicationStorageAreaType: '$node'")
    }
}
