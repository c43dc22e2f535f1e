package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Which rectangles of the visible content are fetched.
 */
data class VisibleContentRectsOptions(
    val type: VisibleContentRectType = VisibleContentRectType.TEXT
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        type.serialize(generator)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): VisibleContentRectsOptions = VisibleContentRectsOptions(
            type = node.get("type")?.let { VisibleContentRectType.parse(it) } ?: VisibleContentRectType.TEXT
        )
    }
}
