/*
 * Holds two flags for stripping publication-defined font sizes and line heights; serialize writes
 * them as JSON booleans, and parse reads them back with every key optional.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** Options for removing publication-defined typography properties. */
public data class PublicationStyleTypographyResetOptions(
    public val removePublicationDefinedFontSizes: Boolean = false,
    public val removePublicationDefinedLineHeights: Boolean = false,
) {
    /**
     * Always writes both keys, even when they are false. Like the other serializers, it expects
     * the caller to have already opened an object on the generator.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("removePublicationDefinedFontSizes")
        generator.writeBoolean(removePublicationDefinedFontSizes)

        generator.writeFieldName("removePublicationDefinedLineHeights")
        generator.writeBoolean(removePublicationDefinedLineHeights)
    }

    public companion object {
        public fun parse(node: ObjectNode): PublicationStyleTypographyResetOptions {
            // A missing key falls back to false, matching the constructor defaults, so this parse
            // never throws. asBoolean also coerces: the number 1 or the text "true" reads as true,
            // and other non-boolean values read as false.
            val removePublicationDefinedFontSizes =
                node.get(
                    "removePublicationDefinedFontSizes",
                )?.let { value ->
                    value.asBoolean()
                } ?: false

            val removePublicationDefinedLineHeights =
                node.get(
                    "removePublicationDefinedLineHeights",
                )?.let { value -> value.asBoolean() } ?: false

            return PublicationStyleTypographyResetOptions(
                removePublicationDefinedFontSizes = removePublicationDefinedFontSizes,
                removePublicationDefinedLineHeights = removePublicationDefinedLineHeights,
            )
        }
    }
}
