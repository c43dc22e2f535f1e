/*
 * Pairs a selector string with a break position and maps both to and from JSON fields inside an
 * object that the caller opens and closes.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class EpubDocumentSectioningSelector(
    public val breakPosition: SectionBreakPosition,
    public val selector: String,
) {
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("breakPosition")
        breakPosition.serialize(generator)
        generator.writeFieldName("selector")
        generator.writeString(selector)
    }

    public companion object {
        /**
         * Both properties are required. Either one missing throws IOException instead of taking a
         * default, and the raw breakPosition node is handed unchanged to
         * SectionBreakPosition.parse.
         */
        public fun parse(node: ObjectNode): EpubDocumentSectioningSelector {
            return EpubDocumentSectioningSelector(
                breakPosition = SectionBreakPosition.parse(
                    node["breakPosition"] ?: throw IOException("JsonParser: Property missing when parsing EpubDocumentSectioningSelector: 'breakPosition'")
                ),
                selector = node["selector"]?.asText() ?: throw IOException("JsonParser: Property missing when parsing EpubDocumentSectioningSelector: 'selector'"),
            )
        }
    }
}
