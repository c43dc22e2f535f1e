/*
 * Converts the page progression direction, AUTO, LTR or RTL, between enum and JSON string.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The direction pages follow each other in.
 */
enum class ReaderViewPageProgressionDirection(val value: String) {
    AUTO("AUTO"),
    LTR("LTR"),
    RTL("RTL");

    /**
     * Writes the bare string; callers open the surrounding object and field name themselves.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Unknown text such as "ltr" throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderViewPageProgressionDirection =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ReaderViewPageProgressionDirection: '$node'")
    }
}
