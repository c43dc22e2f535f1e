package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How long text nodes of an EPUB are split before layout.
 */
data class EpubTextNodeSplitOptions(
    val enabled: Boolean = false,
    val maxLength: Int = 1000
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeBooleanField("enabled", enabled)
        generator.writeNumberField("maxLength", maxLength)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EpubTextNodeSplitOptions = EpubTextNodeSplitOptions(
            enabled = node.get("enabled")?.asBoolean() ?: false,
            maxLength = node.get("maxLength")?.asInt() ?: 1000
        )
    }
}
