/*
 * Converts a fragmentable-elements option set to and from JSON with Jackson: parse reads an
 * ObjectNode into the data class, and serialize writes it back through a JsonGenerator. serialize
 * writes only the fields, so the caller must open and close the enclosing object, as this class
 * does for each nested style rule. Only allowByDefault is required and the lists fall back to
 * empty, but serialize always writes all four, so lists that were absent come back as empty
 * arrays.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class FragmentableElementsOptions(
    val allowByDefault: Boolean,
    val blacklistSelectors: List<String> = emptyList(),
    val blacklistStyles: List<FragmentableElementsOptionStyleRule> = emptyList(),
    val whitelistSelectors: List<String> = emptyList(),
) {
    /**
     * Fields are written in a fixed order: allowByDefault, blacklistSelectors, blacklistStyles,
     * whitelistSelectors.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("allowByDefault")
        generator.writeBoolean(this@FragmentableElementsOptions.allowByDefault)
        generator.writeFieldName("blacklistSelectors")
        generator.writeStartArray()
        for (value in this@FragmentableElementsOptions.blacklistSelectors) {
            generator.writeString(value)
        }
        generator.writeEndArray()
        generator.writeFieldName("blacklistStyles")
        generator.writeStartArray()
        for (value in this@FragmentableElementsOptions.blacklistStyles) {
            // Each rule's serialize writes bare fields, so the braces around it come from here.
            generator.writeStartObject()
            value.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        generator.writeFieldName("whitelistSelectors")
        generator.writeStartArray()
        for (value in this@FragmentableElementsOptions.whitelistSelectors) {
            generator.writeString(value)
        }
        generator.writeEndArray()
    }

    public companion object {
        /**
         * A missing allowByDefault fails, but asBoolean coerces other types, so
         * {"allowByDefault":"yes"} parses as false.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): FragmentableElementsOptions {
            // map iterates the node's children, so a scalar given in place of an array yields an
            // empty list.
            return FragmentableElementsOptions(
                allowByDefault = node["allowByDefault"]
                    ?.asBoolean()
                    ?: throw IOException("JsonParser: Property missing when parsing FragmentableElementsOptions: 'allowByDefault'"),
                blacklistSelectors = node["blacklistSelectors"]
                    ?.map { listItem ->
                        listItem.asText()
                    }
                    ?: emptyList(),
                blacklistStyles = node["blacklistStyles"]
                    ?.map { listItem ->
                        if (listItem !is ObjectNode) {
                            // A single non-object element, such as a string inside
                            // blacklistStyles, aborts the whole parse.
                            throw IOException("JsonParser: Expected an object when parsing FragmentableElementsOptionStyleRule. Actual: ${listItem}")
                        }
                        FragmentableElementsOptionStyleRule.parse(listItem)
                    }
                    ?: emptyList(),
                whitelistSelectors = node["whitelistSelectors"]
                    ?.map { listItem ->
                        listItem.asText()
                    }
                    ?: emptyList(),
            )
        }
    }
}
