/*
 * Converts the fallback font family, SERIF or SANS_SERIF, between enum and JSON string; the string
 * is the constant's name.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The font family used where a publication names none.
 */
enum class PublicationStyleOptionsDefaultFontFamily(val value: String) {
    SANS_SERIF("SANS_SERIF"),
    SERIF("SERIF");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * The underscore is part of the wire value, so "SANS-SERIF" or "sans_serif" throws
         * IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): PublicationStyleOptionsDefaultFontFamily =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for PublicationStyleOptionsDefaultFontFamily: '$node'")
    }
}
