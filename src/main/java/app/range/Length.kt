package app.range

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import serialization.LengthUnitParser
import java.io.IOException

/** A CSS-like length: a number and its unit. */
data class Length(val value: Double, val unit: LengthUnit) {
    /** Writes the fields only; the caller opens and closes the object. */
    fun serialize(generator: JsonGenerator) {
        generator.writeNumberField("value", value)
        generator.writeFieldName("unit")
        unit.serialize(generator)
    }

    companion object {
        /** Reads the object serialize writes; both fields are required. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): Length = Length(
            node.get("value")?.asDouble() ?: throw IOException("JsonParser: Property missing when parsing Length: 'value'"),
            LengthUnitParser.parseLengthUnit(node.get("unit") ?: throw IOException("JsonParser: Property missing when parsing Length: 'unit'")),
        )
    }
}
