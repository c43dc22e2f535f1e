/*
 * Reads and writes the START or END anchor of a content block target as a JSON string.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Which point of a content block target is used.
 */
enum class ContentBlockTargetAnchorPoint(val value: String) {
    END("END"),
    START("START");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Any node text that is not exactly START or END, including lowercase, makes parse throw
         * IOException rather than return null.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockTargetAnchorPoint =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockTargetAnchorPoint: '$node'")
    }
}
