package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Which gestures the reader view handles itself.
 */
data class ReaderViewGestureOptions(
    val panZoomEnabled: Boolean = true,
    val swipeNavigationEnabled: Boolean = true,
    val tapNavigationEnabled: Boolean = false
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeBooleanField("panZoomEnabled", panZoomEnabled)
        generator.writeBooleanField("swipeNavigationEnabled", swipeNavigationEnabled)
        generator.writeBooleanField("tapNavigationEnabled", tapNavigationEnabled)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderViewGestureOptions = ReaderViewGestureOptions(
            panZoomEnabled = node.get("panZoomEnabled")?.asBoolean() ?: true,
            swipeNavigationEnabled = node.get("swipeNavigationEnabled")?.asBoolean() ?: true,
            tapNavigationEnabled = node.get("tapNavigationEnabled")?.asBoolean() ?: false
        )
    }
}
