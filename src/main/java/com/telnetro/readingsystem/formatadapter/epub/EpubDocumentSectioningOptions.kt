/*
 * Holds whether EPUB sectioning is on and which algorithm to use, and reads and writes them as
 * JSON fields. serialize nests the algorithm inside its own object. parse dispatches on that
 * object's type field, so only the SELECTOR subtype is accepted on read.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Options for sectioning EPUB documents.
 *
 * @param algorithm The algorithm to use to section a book.
 *
 * @param enabled Whether sectioning is enabled.
 */
public data class EpubDocumentSectioningOptions(
    val algorithm: EpubDocumentSectioningAlgorithm = EpubDocumentSectioningAlgorithm.Selector(),
    val enabled: Boolean = false,
) {
    public fun serialize(
        generator: JsonGenerator
    ) {
        generator.writeFieldName("algorithm")
        generator.writeStartObject()
        algorithm.serialize(generator)
        generator.writeEndObject()

        generator.writeFieldName("enabled")
        generator.writeBoolean(enabled)
    }

    public companion object {
        public fun parse(
            node: ObjectNode
        ): EpubDocumentSectioningOptions {
            // A missing algorithm falls back to the default Selector. Any non-object value,
            // including an explicit JSON null, throws IOException.
            val algorithm = when (node["algorithm"]) {
                null -> EpubDocumentSectioningAlgorithm.Selector()
                is ObjectNode -> {
                    val node = node["algorithm"] as ObjectNode

                    // A missing type gives null here and is reported as 'null' in the exception
                    // message.
                    when (val type = node["type"]?.asText()) {
                        "SELECTOR" -> EpubDocumentSectioningAlgorithm.Selector.parse(node)
                        else -> throw IOException("JsonParser: Unknown subtype value when parsing EpubDocumentSectioningAlgorithm: '$type'")
                    }
                }
                else -> throw IOException("JsonParser: Expected an object when parsing EpubDocumentSectioningAlgorithm. Actual: ${node["algorithm"]}")
            }

            // A missing enabled field means false, matching the constructor default.
            val enabled = node["enabled"]?.asBoolean() ?: false

            return EpubDocumentSectioningOptions(
                algorithm = algorithm,
                enabled = enabled
            )
        }
    }
}
