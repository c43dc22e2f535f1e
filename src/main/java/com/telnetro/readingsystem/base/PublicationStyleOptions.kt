/*
 * Converts a publication's reading-style settings to and from JSON with Jackson. serialize writes
 * each property as a named field into an object the caller has already opened. It wraps most
 * nested types in their own start/end object pair and hands them to their serialize methods. The
 * companion parse reads an ObjectNode back by key, so field order and unknown keys do not matter.
 * Absent keys fall back to the constructor defaults or to null, while a wrongly shaped value
 * raises IOException naming the expected type. Page margins are the one nullable property written
 * by omission rather than as JSON null, and parse relies on that.
 */
package com.telnetro.readingsystem.base

import serialization.LengthUnitParser
import app.range.Length
import app.range.RectMargins
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Immutable style settings whose defaults (SERIF, factors of 1.0, false flags, a default
 * typography reset) are the same values parse substitutes for absent keys.
 */
data class PublicationStyleOptions(
    val defaultFontFamily: PublicationStyleOptionsDefaultFontFamily = PublicationStyleOptionsDefaultFontFamily.SERIF,
    val disableCssAnimations: Boolean = false,
    val fontSet: PublicationStyleFontSet? = null,
    val fontSizeScaleFactor: Double = 1.0,
    val letterSpacing: Length? = null,
    val lineHeightScaleFactor: Double = 1.0,
    val pageMargins: RectMargins? = null,
    val palette: PublicationStylePalette? = null,
    val removePublicationDefinedHorizontalPageMargins: Boolean = false,
    val textAlignment: PublicationStyleTextAlignmentOptions? = null,
    val typographyResetOptions: PublicationStyleTypographyResetOptions = PublicationStyleTypographyResetOptions(),
    val wordSpacing: Length? = null
) {

    /**
     * Writes only fields, never its own braces, so the caller must call writeStartObject before
     * this and writeEndObject after it.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("defaultFontFamily")
            // The font family writes its value straight after the field name with no wrapping
            // object, unlike the other nested types below.
            defaultFontFamily.serialize(generator)
        generator.writeFieldName("disableCssAnimations")
            generator.writeBoolean(disableCssAnimations)
        // A null font set is written as an explicit JSON null, which parse turns back into null.
        if (fontSet != null) {
        generator.writeFieldName("fontSet")
            generator.writeStartObject()
                fontSet.serialize(generator)
            generator.writeEndObject()
        } else
        generator.writeNullField("fontSet")
        generator.writeFieldName("fontSizeScaleFactor")
            generator.writeNumber(fontSizeScaleFactor)
        // Written as a nested object; parse rebuilds it inline from the keys "value" and "unit",
        // so Length.serialize has to emit those two keys for a round trip.
        if (letterSpacing != null) {
        generator.writeFieldName("letterSpacing")
            generator.writeStartObject()
                letterSpacing.serialize(generator)
            generator.writeEndObject()
        } else
        generator.writeNullField("letterSpacing")
        generator.writeFieldName("lineHeightScaleFactor")
            generator.writeNumber(lineHeightScaleFactor)
        // When pageMargins is null the key is left out entirely. parse rejects "pageMargins": null
        // with an "Expected an object" error, so writing a null field here would make the output
        // unreadable.
        if (pageMargins != null) {
        generator.writeFieldName("pageMargins")
        generator.writeStartObject()
        // Each edge gets its own object in the order left, top, right, bottom, the same order
        // parse passes them positionally to RectMargins.
        generator.writeFieldName("left")
        generator.writeStartObject()
        pageMargins.left.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("top")
        generator.writeStartObject()
        pageMargins.top.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("right")
        generator.writeStartObject()
        pageMargins.right.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("bottom")
        generator.writeStartObject()
        pageMargins.bottom.serialize(generator)
        generator.writeEndObject()
        generator.writeEndObject()
        } 
        if (palette != null) {
        generator.writeFieldName("palette")
            generator.writeStartObject()
                palette.serialize(generator)
            generator.writeEndObject()
        } else
        generator.writeNullField("palette")
        generator.writeFieldName("removePublicationDefinedHorizontalPageMargins")
            generator.writeBoolean(removePublicationDefinedHorizontalPageMargins)
        if (textAlignment != null) {
        generator.writeFieldName("textAlignment")
            generator.writeStartObject()
                textAlignment.serialize(generator)
            generator.writeEndObject()
        } else
        generator.writeNullField("textAlignment")
        // Never null, so it is always written as an object and parse never falls back to its
        // default for output produced here.
        generator.writeFieldName("typographyResetOptions")
            generator.writeStartObject()
                typographyResetOptions.serialize(generator)
            generator.writeEndObject()
        // Handled like letterSpacing: an object when set, an explicit null otherwise.
        if (wordSpacing != null) {
        generator.writeFieldName("wordSpacing")
            generator.writeStartObject()
                wordSpacing.serialize(generator)
            generator.writeEndObject()
        } else
        generator.writeNullField("wordSpacing")
    }
    companion object {
        /**
         * Throws IOException when a nested value has the wrong shape or a required Length or
         * RectMargins key is missing. Every other key is optional.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): PublicationStyleOptions {
        // An absent key gives SERIF. Any present node, including an explicit null, goes to the
        // enum's own parse.
        val defaultFontFamily = node.get("defaultFontFamily")?.let { 
                PublicationStyleOptionsDefaultFontFamily.parse(it)
            } ?: PublicationStyleOptionsDefaultFontFamily.SERIF
        // An absent key gives false. Jackson's asBoolean coerces instead of throwing, so an
        // explicit null or a non-boolean value such as "yes" also yields false.
        val disableCssAnimations = if (node.get("disableCssAnimations") == null) {
                    false
                } else {
                    node.get("disableCssAnimations").asBoolean()
                }
        // There are four cases: absent or JSON null gives null, an object is parsed, and anything
        // else, such as "fontSet": 5, throws.
        val fontSet = node.get("fontSet")?.let {
                    if (it.isNull) {
                        null
                    } else {
                    if (it is ObjectNode) {
                        com.telnetro.readingsystem.base.PublicationStyleFontSet.parse(it)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing PublicationStyleFontSet. Actual: " + it)
                    }
                    }
                } 
        // An absent key gives 1.0. An explicit JSON null is present but not numeric, so asDouble
        // returns 0.0, not the 1.0 default.
        val fontSizeScaleFactor = if (node.get("fontSizeScaleFactor") == null) {
                    1.0
                } else {
                    node.get("fontSizeScaleFactor").asDouble()
                }
        // Both keys are required: {"value": 2.0} without "unit" throws. Inside the unit lambda,
        // `it` is the unit node, not the spacing object.
        val letterSpacing = node.get("letterSpacing")?.let {
                    if (it.isNull) {
                        null
                    } else {
                    if (it is ObjectNode) {
                        Length(
                            it.get("value")?.asDouble() ?: throw IOException("JsonParser: Property missing when parsing Length: 'value'"),
                            it.get("unit")?.let { LengthUnitParser.parseLengthUnit(it) } ?: throw IOException("JsonParser: Property missing when parsing Length: 'unit'")
                        )
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + it)
                    }
                    }
                } 
        val lineHeightScaleFactor = if (node.get("lineHeightScaleFactor") == null) {
                    1.0
                } else {
                    node.get("lineHeightScaleFactor").asDouble()
                }
        // Unlike the other nullable objects there is no isNull branch. A missing key gives null,
        // but an explicit null reaches the type check and throws.
        val pageMargins = node.get("pageMargins")?.let {
            if (it is ObjectNode) {
                // All four edges are mandatory. Each must be an object passed to Length.parse, and
                // a missing edge throws with that edge's name.
                RectMargins(
                    Length.parse(it.get("left")?.let {
            // A bare number or string for an edge, such as "left": 10, is rejected here rather
            // than inside Length.parse.
            if (it is ObjectNode) {
                it
            } else {
                throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + it)
            }
                    } ?: throw IOException("JsonParser: Property missing when parsing RectMargins: 'left'")),
                    Length.parse(it.get("top")?.let {
            if (it is ObjectNode) {
                it
            } else {
                throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + it)
            }
                    } ?: throw IOException("JsonParser: Property missing when parsing RectMargins: 'top'")),
                    Length.parse(it.get("right")?.let {
            if (it is ObjectNode) {
                it
            } else {
                throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + it)
            }
                    } ?: throw IOException("JsonParser: Property missing when parsing RectMargins: 'right'")),
                    Length.parse(it.get("bottom")?.let {
            if (it is ObjectNode) {
                it
            } else {
                throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + it)
            }
                    } ?: throw IOException("JsonParser: Property missing when parsing RectMargins: 'bottom'"))
                )
            } else {
                // This error is also what an explicit "pageMargins": null produces.
                throw IOException("JsonParser: Expected an object when parsing RectMargins. Actual: " + it)
            }
                } 
        val palette = node.get("palette")?.let {
                    if (it.isNull) {
                        null
                    } else {
                    if (it is ObjectNode) {
                        com.telnetro.readingsystem.base.PublicationStylePalette.parse(it)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing PublicationStylePalette. Actual: " + it)
                    }
                    }
                } 
        // Same rule as disableCssAnimations: an absent key or a non-boolean value ends up false.
        val removePublicationDefinedHorizontalPageMargins = if (node.get("removePublicationDefinedHorizontalPageMargins") == null) {
                    false
                } else {
                    node.get("removePublicationDefinedHorizontalPageMargins").asBoolean()
                }
        // Same four-way handling as fontSet.
        val textAlignment = node.get("textAlignment")?.let {
                    if (it.isNull) {
                        null
                    } else {
                    if (it is ObjectNode) {
                        com.telnetro.readingsystem.base.PublicationStyleTextAlignmentOptions.parse(it)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing PublicationStyleTextAlignmentOptions. Actual: " + it)
                    }
                    }
                } 
        // A missing key yields a default-constructed instance, but an explicit null is not an
        // ObjectNode and throws.
        val typographyResetOptions = node.get("typographyResetOptions")?.let {
                    if (it is ObjectNode) {
                        com.telnetro.readingsystem.base.PublicationStyleTypographyResetOptions.parse(it)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing PublicationStyleTypographyResetOptions. Actual: " + it)
                    }
                } ?: PublicationStyleTypographyResetOptions()
        // Parsed exactly like letterSpacing, with "value" and "unit" both required.
        val wordSpacing = node.get("wordSpacing")?.let {
                    if (it.isNull) {
                        null
                    } else {
                    if (it is ObjectNode) {
                        Length(
                            it.get("value")?.asDouble() ?: throw IOException("JsonParser: Property missing when parsing Length: 'value'"),
                            it.get("unit")?.let { LengthUnitParser.parseLengthUnit(it) } ?: throw IOException("JsonParser: Property missing when parsing Length: 'unit'")
                        )
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + it)
                    }
                    }
                } 
            // Named arguments keep each parsed value matched to its property regardless of
            // declaration order.
            return PublicationStyleOptions(
                    defaultFontFamily = defaultFontFamily,
                    disableCssAnimations = disableCssAnimations,
                    fontSet = fontSet,
                    fontSizeScaleFactor = fontSizeScaleFactor,
                    letterSpacing = letterSpacing,
                    lineHeightScaleFactor = lineHeightScaleFactor,
                    pageMargins = pageMargins,
                    palette = palette,
                    removePublicationDefinedHorizontalPageMargins = removePublicationDefinedHorizontalPageMargins,
                    textAlignment = textAlignment,
                    typographyResetOptions = typographyResetOptions,
                    wordSpacing = wordSpacing
                )
        }
    }
}
