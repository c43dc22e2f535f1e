/*
 * Stores two flags for whether fixed layout content lets the font set and the palette be
 * customized. It writes them as JSON booleans, and parse reads them back.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Describes customization options for fixed layout content.
 *
 */
public data class EpubFixedLayoutStyleOptions(
    public val allowFontSetCustomization: Boolean = false,
    public val allowPaletteCustomization: Boolean = false
) {
    public fun serialize(
        generator: JsonGenerator
    ) {
        // Writes bare fields, so the caller must open the enclosing JSON object first.
        generator.writeFieldName("allowFontSetCustomization")
        generator.writeBoolean(allowFontSetCustomization)

        generator.writeFieldName("allowPaletteCustomization")
        generator.writeBoolean(allowPaletteCustomization)
    }

    public companion object {
        public fun parse(node: ObjectNode): EpubFixedLayoutStyleOptions {
            // A missing flag reads as false, the same as the constructor default.
            val allowFontSetCustomization = node["allowFontSetCustomization"]?.asBoolean() ?: false
            val allowPaletteCustomization = node["allowPaletteCustomization"]?.asBoolean() ?: false

            return EpubFixedLayoutStyleOptions(
                allowFontSetCustomization = allowFontSetCustomization,
                allowPaletteCustomization = allowPaletteCustomization,
            )
        }
    }
}
