/*
 * Carries the text alignments a style keeps and the one it falls back to, and converts both
 * between JSON and objects. Each alignment value is handed to TextAlignment's own serialize and
 * parse. Parsing requires both the list and the default.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** Options for text alignment */
public data class PublicationStyleTextAlignmentOptions(
    /** Preserved alignment */
    public val preserved: List<TextAlignment>,
    /** Set default alignment. */
    public val defaultAlignment: TextAlignment,
) {
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("preserved")
        run {
            // Writes the list in order as a JSON array. An empty list still yields [], so the
            // "preserved" key is always present for parse.
            generator.writeStartArray()
            val collection = preserved
            for (element in collection) {
                element.serialize(generator)
            }

            generator.writeEndArray()
        }

        generator.writeFieldName("defaultAlignment")
        defaultAlignment.serialize(generator)
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): PublicationStyleTextAlignmentOptions {
            // JsonNode is iterable, so map walks the elements of an array in order. A scalar value
            // has no elements and gives an empty list rather than an error.
            val preserved =
                node.get("preserved")?.let { value1 ->
                    value1.map { value ->
                        TextAlignment.parse(value)
                    }
                }
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing " +
                            "PublicationStyleTextAlignmentOptions: 'preserved'",
                    )
            val defaultAlignment =
                node.get("defaultAlignment")?.let { value ->
                    TextAlignment.parse(value)
                }
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing " +
                            "PublicationStyleTextAlignmentOptions: 'defaultAlignment'",
                    )

            return PublicationStyleTextAlignmentOptions(
                preserved = preserved,
                defaultAlignment = defaultAlignment,
            )
        }
    }
}
