/*
 * Holds a publication's custom CSS options and reads and writes them as JSON fields with Jackson.
 * parse falls back to the constructor defaults for absent fields. serialize writes every field,
 * including empty lists, inside an object the caller has opened.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class EpubReaderPublicationCustomCssOptions(
    public val enableNormalizeCss: Boolean = true,
    public val injectionPointEnd: List<String> = emptyList(),
    public val injectionPointStart: List<String> = emptyList()
) {
    public companion object {
        public fun parse(node: ObjectNode): EpubReaderPublicationCustomCssOptions {
            val enableNormalizeCssNode = node.get("enableNormalizeCss")
            // This defaults to true only when the field is absent; a present value is converted
            // with Jackson's asBoolean.
            val enableNormalizeCss: Boolean = enableNormalizeCssNode?.asBoolean() ?: true;

            val injectionPointEndNode = node.get("injectionPointEnd")
            // Each child node is turned into text with asText, and the list keeps the order in
            // which the node yields its children.
            val injectionPointEnd: List<String> = if (injectionPointEndNode == null) emptyList() else injectionPointEndNode.map { it.asText() }

            val injectionPointStartNode = node.get("injectionPointStart")
            val injectionPointStart: List<String> = if (injectionPointStartNode == null) emptyList() else injectionPointStartNode.map { it.asText() }

            return EpubReaderPublicationCustomCssOptions(enableNormalizeCss, injectionPointEnd, injectionPointStart);
        }
    }

    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("enableNormalizeCss")
        generator.writeBoolean(this.enableNormalizeCss)

        generator.writeFieldName("injectionPointEnd")
        // Empty lists are still written as an empty array, so parse reads them back as empty lists
        // rather than falling back to defaults.
        generator.writeStartArray()
        for (item in this.injectionPointEnd) {
            generator.writeString(item)
        }
        generator.writeEndArray()

        generator.writeFieldName("injectionPointStart")
        generator.writeStartArray()
        for (item in this.injectionPointStart) {
            generator.writeString(item)
        }
        generator.writeEndArray()
    }
}
