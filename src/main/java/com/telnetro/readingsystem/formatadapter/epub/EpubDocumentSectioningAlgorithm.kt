/*
 * Models how an EPUB document is split into sections and converts that model to and from JSON
 * through Jackson. The sealed base writes a type field, and each subtype appends its own fields
 * after it. serialize writes only field names and values, so the caller must already have opened a
 * JSON object and must close it afterwards. Selector.parse reads the same field names back from an
 * ObjectNode and substitutes the constructor defaults for any missing field, so a serialized
 * Selector parses back to an equal value.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Representation of possible sectioning algorithms
 *
 */
public sealed class EpubDocumentSectioningAlgorithm(
    public val type: EpubDocumentSectioningAlgorithmType
) {
    /**
     * Writes the type field first, and EpubDocumentSectioningOptions.parse reads this field to
     * choose the subtype.
     */
    public open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        type.serialize(generator)
    }

    /**
     * Sectioning algorithm based on CSS selectors.
     *
     * @param disableSectioningInsideSelector Prevent dividing the document
     * inside elements matching this selector. Defaults to: aside, blockquote, details,
     * dialog, dl, figure, form, math, menu, nav, ol, pre, svg, table, ul.
     *
     * @param minimumCharactersPerSection Minimal character length of section.
     *
     * @param selectors A list of possible selectors.
     */
    public data class Selector(
        val disableSectioningInsideSelector: String =
            "aside, blockquote, details, dialog, dl, figure, form, math, menu, nav, ol, pre, svg, table, ul",
        public val minimumCharactersPerSection: Int = 10000,
        public val selectors: List<EpubDocumentSectioningSelector>? = null,
    ) : EpubDocumentSectioningAlgorithm(EpubDocumentSectioningAlgorithmType.SELECTOR) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("disableSectioningInsideSelector")
            generator.writeString(disableSectioningInsideSelector)

            generator.writeFieldName("minimumCharactersPerSection")
            generator.writeNumber(minimumCharactersPerSection)

            // A null list is left out entirely, and parse turns a missing field back into null, so
            // null and an empty list stay distinct across a round trip.
            if (selectors != null) {
                generator.writeFieldName("selectors")
                generator.writeStartArray()
                selectors.forEach {
                    // Each selector writes only bare fields, so its enclosing object is opened and
                    // closed here.
                    generator.writeStartObject()
                    it.serialize(generator)
                    generator.writeEndObject()
                }

                generator.writeEndArray()
            }
        }

        public companion object {
            public fun parse(node: ObjectNode): Selector {
                // This repeats the constructor default, so the two must be changed together or
                // parsed and constructed defaults will differ.
                val disableSectioningInsideSelector = node["disableSectioningInsideSelector"]?.asText() ?: "aside, blockquote, details, dialog, dl, figure, form, math, menu, nav, ol, pre, svg, table, ul"

                val minimumCharactersPerSection = node["minimumCharactersPerSection"]?.asInt() ?: 10000

                val selectors = node["selectors"]?.map {
                    when (val realt = it) {
                        is ObjectNode -> EpubDocumentSectioningSelector.parse(realt)
                        else -> throw IOException("JsonParser: Expected an object when parsing EpubDocumentSectioningSelector. Actual: $realt")
                    }
                }

                return Selector(
                    disableSectioningInsideSelector = disableSectioningInsideSelector,
                    minimumCharactersPerSection = minimumCharactersPerSection,
                    selectors = selectors
                )
            }
        }
    }
}
