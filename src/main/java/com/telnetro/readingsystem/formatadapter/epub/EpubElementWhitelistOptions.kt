/*
 * Carries lists of allowed attribute names and tag names and converts them to and from JSON arrays
 * of strings.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * A whitelist of attribute names and tag names.
 *
 */
public data class EpubElementWhitelistOptions(
    public val attributeNames: List<String> = emptyList(),
    public val tagNames: List<String> = emptyList(),
) {
    public fun serialize(
        generator: JsonGenerator,
    ) {
        // Both arrays are always written, even when empty, so the output always contains both
        // fields.
        generator.writeFieldName("attributeNames")
        generator.writeStartArray()
        attributeNames.forEach(generator::writeString)
        generator.writeEndArray()

        generator.writeFieldName("tagNames")
        generator.writeStartArray()
        tagNames.forEach(generator::writeString)
        generator.writeEndArray()
    }

    public companion object {
        public fun parse(node: ObjectNode) : EpubElementWhitelistOptions {
            // A missing field yields an empty list, matching the constructor default. Each array
            // element is read with asText.
            val attributeNames = node["attributeNames"]
                ?.map { it.asText() }
                ?: emptyList()

            val tagNames = node["tagNames"]
                ?.map { it.asText() }
                ?: emptyList()

            return EpubElementWhitelistOptions(
                attributeNames = attributeNames,
                tagNames = tagNames,
            )
        }
    }
}
