/*
 * Pairs a font family with a selector string and converts the pair to and from Jackson JSON,
 * writing into an object the caller has opened.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class PublicationStyleFontSelector(
    val family: String,
    val selector: String,
) {
    fun serialize(generator: JsonGenerator) {

        val property1 = family
        generator.writeFieldName("family")
        generator.writeString(property1)

        val property2 = selector
        generator.writeFieldName("selector")
        generator.writeString(property2)

    }

    companion object {
        fun parse(node: ObjectNode): PublicationStyleFontSelector {

            // Both fields are required: parse throws an IOException if either key is missing, and
            // serialize always writes both.
            val property1 = node.get("family") ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontSelector: 'family'")
            val family = property1.asText()

            val property2 = node.get("selector") ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontSelector: 'selector'")
            val selector = property2.asText()

            return PublicationStyleFontSelector(family, selector)
        }
    }

}
