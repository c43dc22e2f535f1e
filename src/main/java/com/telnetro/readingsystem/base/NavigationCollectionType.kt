/*
 * Converts the table of contents, page list and landmarks collection types between enum constants
 * and JSON strings.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * A publication navigation collection.
 */
enum class NavigationCollectionType(val value: String) {
    LANDMARKS("LANDMARKS"),
    PAGE_LIST("PAGE_LIST"),
    TOC("TOC");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * There is no default: text that matches none of the three values throws an IOException
         * quoting the node.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): NavigationCollectionType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for NavigationCollectionType: '$node'")
    }
}
