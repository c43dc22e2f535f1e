package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How floating elements left alone on a page are penalized.
 */
data class FloatingOrphanPenalizerOptions(
    val enabled: Boolean = true,
    val penalty: Double = 1.0
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeBooleanField("enabled", enabled)
        generator.writeNumberField("penalty", penalty)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): FloatingOrphanPenalizerOptions = FloatingOrphanPenalizerOptions(
            enabled = node.get("enabled")?.asBoolean() ?: true,
            penalty = node.get("penalty")?.asDouble() ?: 1.0
        )
    }
}
