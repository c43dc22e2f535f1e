/*
 * Converts the five reader-view gestures, NONE among them, between enum constants and JSON
 * strings.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * A gesture the reader view recognises.
 */
enum class ReaderViewGestureType(val value: String) {
    /**
     * NONE is an explicit value written as the string NONE; parse does not produce it for unknown
     * input, which throws IOException instead.
     */
    NONE("NONE"),
    PAN("PAN"),
    PINCH_ZOOM("PINCH_ZOOM"),
    SWIPE_NAVIGATION("SWIPE_NAVIGATION"),
    TAP("TAP");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderViewGestureType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ReaderViewGestureType: '$node'")
    }
}
