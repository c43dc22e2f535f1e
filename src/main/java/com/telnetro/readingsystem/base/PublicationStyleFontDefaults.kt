/*
 * Holds optional font family strings named cursive, fantasy, monospace, sansSerif and serif, plus
 * a required fallback string, and converts them to and from Jackson JSON. serialize writes all six
 * keys into an object the caller opens and closes, writing unset families as explicit JSON nulls;
 * parse builds a new instance from an ObjectNode. Parsing is more lenient than writing: only
 * fallback must be present, so the minimal input {"fallback": "serif"} yields an instance whose
 * other five families are null.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class PublicationStyleFontDefaults(
    val cursive: String? = null,
    val fallback: String,
    val fantasy: String? = null,
    val monospace: String? = null,
    val sansSerif: String? = null,
    val serif: String? = null,
) {
    /**
     * Field order is fixed, and each optional family is written as a null field when unset, so the
     * output always has six keys.
     */
    fun serialize(generator: JsonGenerator) {

        val property1 = cursive
        if (property1 != null) {
            generator.writeFieldName("cursive")
            generator.writeString(property1)
        } else {
            generator.writeNullField("cursive")
        }

        val property2 = fallback
        generator.writeFieldName("fallback")
        generator.writeString(property2)

        val property3 = fantasy
        if (property3 != null) {
            generator.writeFieldName("fantasy")
            generator.writeString(property3)
        } else {
            generator.writeNullField("fantasy")
        }

        val property4 = monospace
        if (property4 != null) {
            generator.writeFieldName("monospace")
            generator.writeString(property4)
        } else {
            generator.writeNullField("monospace")
        }

        val property5 = sansSerif
        if (property5 != null) {
            generator.writeFieldName("sansSerif")
            generator.writeString(property5)
        } else {
            generator.writeNullField("sansSerif")
        }

        val property6 = serif
        if (property6 != null) {
            generator.writeFieldName("serif")
            generator.writeString(property6)
        } else {
            generator.writeNullField("serif")
        }

    }

    companion object {
        fun parse(node: ObjectNode): PublicationStyleFontDefaults {

            val property1 = node.get("cursive")
            // Absent and JSON null are treated alike, so serialize's explicit nulls and input that
            // omits the key both parse to null.
            val cursive = if (property1 == null || property1.isNull) {
                null
            } else {
                property1.asText()
            }

            // fallback is the only required field; without it, parsing fails with an IOException.
            val property2 = node.get("fallback") ?: throw IOException("JsonParser: Property missing when parsing PublicationStyleFontDefaults: 'fallback'")
            val fallback = property2.asText()

            val property3 = node.get("fantasy")
            val fantasy = if (property3 == null || property3.isNull) {
                null
            } else {
                property3.asText()
            }

            val property4 = node.get("monospace")
            val monospace = if (property4 == null || property4.isNull) {
                null
            } else {
                property4.asText()
            }

            val property5 = node.get("sansSerif")
            val sansSerif = if (property5 == null || property5.isNull) {
                null
            } else {
                property5.asText()
            }

            val property6 = node.get("serif")
            val serif = if (property6 == null || property6.isNull) {
                null
            } else {
                property6.asText()
            }

            return PublicationStyleFontDefaults(cursive, fallback, fantasy, monospace, sansSerif, serif)
        }
    }

}
