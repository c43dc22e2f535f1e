/*
 * Sends the four reader-view navigations (go to, go to start, next and previous) through JSON as
 * strings equal to the constant names.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The navigation a reader view performs or is asked to perform.
 */
enum class NavigationAction(val value: String) {
    GO_TO("GO_TO"),
    GO_TO_START("GO_TO_START"),
    NEXT("NEXT"),
    PREVIOUS("PREVIOUS");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Case-sensitive exact lookup; text outside these four values throws an IOException with
         * the node in its message.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): NavigationAction =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for NavigationAction: '$node'")
    }
}
