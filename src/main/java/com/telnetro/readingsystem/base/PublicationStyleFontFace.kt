/*
 * Describes one font face: a family, optional stretch, style and weight, a media type, and two
 * optional source strings, src and srcUrl. It converts this to and from Jackson JSON. Unlike the
 * font defaults, serialize leaves out unset optional fields entirely instead of writing nulls, and
 * parse treats an absent optional key as null. family and mediaType are required in both
 * directions; mediaType travels as its string value and is mapped back through MediaType.valueMap.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import media.MediaType

data class PublicationStyleFontFace(
    val family: String,
    val fontStretch: String? = null,
    val fontStyle: String? = null,
    val fontWeight: String? = null,
    val mediaType: MediaType,
    val src: String? = null,
    val srcUrl: String? = null,
) {
    /**
     * Writes pairs into an object the caller has opened; family comes first and mediaType sits
     * between fontWeight and src, matching the constructor's order.
     */
    fun serialize(generator: JsonGenerator) {

        val property1 = family
        generator.writeFieldName("family")
        generator.writeString(property1)

        val property2 = fontStretch
        // Optional fields are skipped when null, so a face with only family and mediaType
        // serializes to just those two keys.
        if (property2 != null) {
            generator.writeFieldName("fontStretch")
            generator.writeString(property2)
        }

        val property3 = fontStyle
        if (property3 != null) {
            generator.writeFieldName("fontStyle")
            generator.writeString(property3)
        }

        val property4 = fontWeight
        if (property4 != null) {
            generator.writeFieldName("fontWeight")
            generator.writeString(property4)
        }

        val property5 = mediaType
        generator.writeFieldName("mediaType")
        generator.writeString(property5.value)

        val property6 = src
        if (property6 != null) {
            generator.writeFieldName("src")
            generator.writeString(property6)
        }

        val property7 = srcUrl
        if (property7 != null) {
            generator.writeFieldName("srcUrl")
            generator.writeString(property7)
        }

    }

    companion object {
        fun parse(node: ObjectNode): PublicationStyleFontFace {

            val property1 = node.get("family") ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontFace: 'family'")
            val family = property1.asText()

            val property2 = node.get("fontStretch")
            // Only absence is checked here, which matches serialize, since serialize never writes
            // a null for these fields.
            val fontStretch = if (property2 == null) {
                null
            } else {
                property2.asText()
            }

            val property3 = node.get("fontStyle")
            val fontStyle = if (property3 == null) {
                null
            } else {
                property3.asText()
            }

            val property4 = node.get("fontWeight")
            val fontWeight = if (property4 == null) {
                null
            } else {
                property4.asText()
            }

            // mediaType must be present and must match a known value; both a missing key and an
            // unrecognised string raise an IOException.
            val property5 = node.get("mediaType") ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontFace: 'mediaType'")
            // Look up the media type by its string value
            val mediaType = MediaType.valueMap[property5.asText()] ?: throw IOException("JsonParser: Unexpected enum value for MediaType: '${property5}'")

            val property6 = node.get("src")
            val src = if (property6 == null) {
                null
            } else {
                property6.asText()
            }

            val property7 = node.get("srcUrl")
            val srcUrl = if (property7 == null) {
                null
            } else {
                property7.asText()
            }

            return PublicationStyleFontFace(family, fontStretch, fontStyle, fontWeight, mediaType, src, srcUrl)
        }
    }

}
