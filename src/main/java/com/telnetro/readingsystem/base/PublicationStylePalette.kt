/*
 * Holds the five color strings of a publication style palette and moves them to and from JSON.
 * serialize streams them as string fields to a Jackson generator, and the companion parse rebuilds
 * an instance from an already parsed object node. Both sides use the same five keys, so the output
 * of serialize, once wrapped in an object, parses back to an equal instance. Neither side checks
 * what the strings contain.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** PublicationStylePalette contains all configurable palette options for the publication style. */
public data class PublicationStylePalette(
    /** Configure accent color. */
    public val accent: String,
    /** Configure background dark color. */
    public val backgroundDark: String,
    /** Configure background light color. */
    public val backgroundLight: String,
    /** Configure foreground dark color. */
    public val foregroundDark: String,
    /** Configure foreground light color. */
    public val foregroundLight: String,
) {
    /**
     * Writes only field name and value pairs, so the caller must open an object on the generator
     * before this call and close it afterwards.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("accent")
        generator.writeString(accent)

        generator.writeFieldName("backgroundDark")
        generator.writeString(backgroundDark)

        generator.writeFieldName("backgroundLight")
        generator.writeString(backgroundLight)

        generator.writeFieldName("foregroundDark")
        generator.writeString(foregroundDark)

        generator.writeFieldName("foregroundLight")
        generator.writeString(foregroundLight)
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): PublicationStylePalette {
            // Each key is required: a missing key makes get return null, and the elvis throws with
            // that key in the message. A present key is not type-checked, because asText turns a
            // number such as 5 into "5" and an explicit JSON null into the text "null".
            val accent =
                node.get("accent")?.asText()
                    ?: throw IOException("JsonParser: Property missing when parsing PublicationStylePalette: 'accent'")
            val backgroundDark =
                node.get("backgroundDark")?.asText()
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing " +
                            "PublicationStylePalette: 'backgroundDark'",
                    )
            val backgroundLight =
                node.get("backgroundLight")?.asText()
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing " +
                            "PublicationStylePalette: 'backgroundLight'",
                    )
            val foregroundDark =
                node.get("foregroundDark")?.asText()
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing " +
                            "PublicationStylePalette: 'foregroundDark'",
                    )
            val foregroundLight =
                node.get("foregroundLight")?.asText()
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing " +
                            "PublicationStylePalette: 'foregroundLight'",
                    )

            // Keys are read in declaration order, so when several are missing only the first is
            // reported, for example accent before backgroundDark.
            return PublicationStylePalette(
                accent = accent,
                backgroundDark = backgroundDark,
                backgroundLight = backgroundLight,
                foregroundDark = foregroundDark,
                foregroundLight = foregroundLight,
            )
        }
    }
}
