/*
 * Carries the spread slot of the first page (AUTO, CENTER, LEFT or RIGHT) to and from JSON as a
 * string equal to the constant name.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The spread slot the first page sits in.
 */
enum class ReaderViewOptionsDefaultStartPageSpreadSlot(val value: String) {
    AUTO("AUTO"),
    CENTER("CENTER"),
    LEFT("LEFT"),
    RIGHT("RIGHT");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Exact, case-sensitive lookup; any other text, for instance "left", throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderViewOptionsDefaultStartPageSpreadSlot =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ReaderViewOptionsDefaultStartPageSpreadSlot: '$node'")
    }
}
