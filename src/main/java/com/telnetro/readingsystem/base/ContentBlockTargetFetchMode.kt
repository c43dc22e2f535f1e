/*
 * Carries the ALL or VISIBLE fetch mode to and from JSON as a plain string equal to the constant
 * name.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Which content block targets are fetched.
 */
enum class ContentBlockTargetFetchMode(val value: String) {
    ALL("ALL"),
    VISIBLE("VISIBLE");

    /**
     * Emits only the string value; opening the enclosing object or field is left to the caller.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockTargetFetchMode =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockTargetFetchMode: '$node'")
    }
}
