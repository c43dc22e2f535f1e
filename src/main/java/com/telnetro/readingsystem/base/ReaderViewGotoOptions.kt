package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How a go-to navigation is done.
 */
data class ReaderViewGotoOptions(
    val animate: Boolean = false
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeBooleanField("animate", animate)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderViewGotoOptions = ReaderViewGotoOptions(
            animate = node.get("animate")?.asBoolean() ?: false
        )
    }
}
