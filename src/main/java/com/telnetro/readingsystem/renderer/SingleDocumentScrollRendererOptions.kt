/*
 * Holds the option set for a renderer that scrolls through one document, and converts it to and
 * from Jackson JSON. serialize writes the properties as field/value pairs into an object the
 * caller has already opened. The companion parse rebuilds an instance from an ObjectNode and falls
 * back to the constructor defaults for absent keys. The three Length properties are nullable:
 * serialize leaves them out when they are null, and parse returns null when their key is missing,
 * so both states round-trip the same way.
 */
package com.telnetro.readingsystem.renderer

import app.range.Length
import app.range.LengthUnit

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * The defaults here are repeated as literals in parse, so changing a default means changing the
 * matching fallback there too.
 */
public data class SingleDocumentScrollRendererOptions(
    public val ignoreAspectRatio: Boolean = false,
    public val maxWidth: Length? = null,
    public val pageBackgroundColor: String = "#ffffff",
    public val readingAreaOffsetBottom: Length? = null,
    public val readingAreaOffsetTop: Length? = null,
    public val scrollbarPosition: ScrollRendererScrollbarPosition = ScrollRendererScrollbarPosition.DOCUMENT
) {


    /**
     * Lists all six properties in declaration order, so a new property must be added here by hand.
     */
    override fun toString(): String {
        return "SingleDocumentScrollRendererOptions(" +
                        "ignoreAspectRatio=$ignoreAspectRatio, " +
                        "maxWidth=$maxWidth, " +
                        "pageBackgroundColor=$pageBackgroundColor, " +
                        "readingAreaOffsetBottom=$readingAreaOffsetBottom, " +
                        "readingAreaOffsetTop=$readingAreaOffsetTop, " +
                        "scrollbarPosition=$scrollbarPosition" +
        ")"
    }


    /**
     * Writes only field names and values, never the enclosing braces, so the caller must call
     * writeStartObject before this and writeEndObject after it. A default instance yields the keys
     * ignoreAspectRatio, pageBackgroundColor and scrollbarPosition, in that order.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("ignoreAspectRatio")
        run { generator.writeBoolean(ignoreAspectRatio) }

        // A null maxWidth produces no key at all rather than a JSON null, and parse maps the
        // absent key back to null.
        if (maxWidth != null) {
            generator.writeFieldName("maxWidth")
            // The braces are opened and closed here around Length.serialize so that the value is a
            // nested object, which parse insists on.
            run { generator.writeStartObject(); maxWidth!!.serialize(generator); generator.writeEndObject() }
        }

        generator.writeFieldName("pageBackgroundColor")
        run { generator.writeString(pageBackgroundColor) }

        if (readingAreaOffsetBottom != null) {
            generator.writeFieldName("readingAreaOffsetBottom")
            run { generator.writeStartObject(); readingAreaOffsetBottom!!.serialize(generator); generator.writeEndObject() }
        }

        if (readingAreaOffsetTop != null) {
            generator.writeFieldName("readingAreaOffsetTop")
            run { generator.writeStartObject(); readingAreaOffsetTop!!.serialize(generator); generator.writeEndObject() }
        }

        // The value's form is left entirely to ScrollRendererScrollbarPosition.serialize, with no
        // wrapping added here.
        generator.writeFieldName("scrollbarPosition")
        run { scrollbarPosition.serialize(generator) }

    }

    public companion object {
        /**
         * Each property is read on its own and unknown keys are ignored. An IOException from a
         * malformed Length or from a nested parse aborts the whole call.
         */
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): SingleDocumentScrollRendererOptions {









            return SingleDocumentScrollRendererOptions(

                ignoreAspectRatio =


                    run {
                        val __prop = node.get("ignoreAspectRatio")
                        when {
                            // Only a missing key selects the default. A present JSON null reaches
                            // asBoolean, which returns false.
                            __prop == null -> false
                            else -> __prop.asBoolean()
                        }
                    },


                maxWidth =


                    run {
                        val __prop = node.get("maxWidth")
                        when {
                            __prop == null -> null
                            // A JSON null or any scalar is rejected here, unlike a missing key,
                            // which yields null.
                            __prop !is ObjectNode -> throw IOException("JsonParser: Expected an object when parsing Length. Actual: $__prop")
                            else -> {
                                val valueNode = __prop.get("value")
                                    ?: throw IOException("JsonParser: Property missing when parsing Length: 'value'")
                                // asDouble converts leniently: numeric text such as "600" becomes
                                // 600.0, while non-numeric input becomes 0.0 instead of failing.
                                val value = valueNode.asDouble()
                                val unitNode = __prop.get("unit")
                                    ?: throw IOException("JsonParser: Property missing when parsing Length: 'unit'")
                                // Both value and unit must be present, and the accepted unit forms
                                // are decided by LengthUnit.parse.
                                Length(value, LengthUnit.parse(unitNode))
                            }
                        }
                    },


                pageBackgroundColor =


                    run {
                        val __prop = node.get("pageBackgroundColor")
                        when {
                            // A present JSON null is not treated as missing: asText on it returns
                            // the text "null", not "#ffffff".
                            __prop == null -> "#ffffff"
                            else -> __prop.asText()
                        }
                    },


                readingAreaOffsetBottom =


                    run {
                        val __prop = node.get("readingAreaOffsetBottom")
                        when {
                            // Uses the same rules as maxWidth, and so does readingAreaOffsetTop
                            // below: a missing key gives null, a non-object throws, and value and
                            // unit are both required.
                            __prop == null -> null
                            __prop !is ObjectNode -> throw IOException("JsonParser: Expected an object when parsing Length. Actual: $__prop")
                            else -> {
                                val valueNode = __prop.get("value")
                                    ?: throw IOException("JsonParser: Property missing when parsing Length: 'value'")
                                val value = valueNode.asDouble()
                                val unitNode = __prop.get("unit")
                                    ?: throw IOException("JsonParser: Property missing when parsing Length: 'unit'")
                                Length(value, LengthUnit.parse(unitNode))
                            }
                        }
                    },


                readingAreaOffsetTop =


                    run {
                        val __prop = node.get("readingAreaOffsetTop")
                        when {
                            __prop == null -> null
                            __prop !is ObjectNode -> throw IOException("JsonParser: Expected an object when parsing Length. Actual: $__prop")
                            else -> {
                                val valueNode = __prop.get("value")
                                    ?: throw IOException("JsonParser: Property missing when parsing Length: 'value'")
                                val value = valueNode.asDouble()
                                val unitNode = __prop.get("unit")
                                    ?: throw IOException("JsonParser: Property missing when parsing Length: 'unit'")
                                Length(value, LengthUnit.parse(unitNode))
                            }
                        }
                    },


                scrollbarPosition =


                    run {
                        val __prop = node.get("scrollbarPosition")
                        when {
                            // Only absence selects DOCUMENT. A present node, including JSON null,
                            // is handed to ScrollRendererScrollbarPosition.parse.
                            __prop == null -> ScrollRendererScrollbarPosition.DOCUMENT
                            else -> ScrollRendererScrollbarPosition.parse(__prop)
                        }
                    }

            )
        }
    }
}
