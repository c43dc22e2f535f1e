/*
 * Converts the comparator of a numeric CSS penalizer condition to and from a JSON string, with one
 * constant per exact string value.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How a numeric CSS condition compares.
 */
enum class CustomCssValuePenalizerNumericConditionComparator(val value: String) {
    EQUAL("EQUAL"),
    GREATER_THAN("GREATER_THAN"),
    LESS_THAN("LESS_THAN");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "equal" or any other unknown text throws
         * IOException instead of falling back to a default.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): CustomCssValuePenalizerNumericConditionComparator =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for CustomCssValuePenalizerNumericConditionComparator: '$node'")
    }
}
