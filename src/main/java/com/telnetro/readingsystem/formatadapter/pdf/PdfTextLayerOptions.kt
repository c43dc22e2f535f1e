/*
 * Holds optional custom CSS for the PDF text layer and converts it to and from JSON fields.
 */
package com.telnetro.readingsystem.formatadapter.pdf

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class PdfTextLayerOptions(
    public val customCss: String? = null,
) {
    public fun serialize(generator: JsonGenerator) {
        if (customCss != null) {
            generator.writeFieldName("customCss")
            generator.writeString(customCss)
        } else {
            generator.writeNullField("customCss")
        }
    }
    public companion object {
        public fun parse(node: ObjectNode): PdfTextLayerOptions {
            // hasNonNull treats a missing key and an explicit JSON null alike, so the null field
            // that serialize writes parses back to null.
            val customCss = if (node.hasNonNull("customCss")) {
                node.get("customCss").asText()
            } else {
                null
            }

            return PdfTextLayerOptions(customCss = customCss)
        }
    }
}
