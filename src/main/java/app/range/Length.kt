package app.range

import com.fasterxml.jackson.core.JsonGenerator

/** A CSS-like length: a number and its unit. */
data class Length(val value: Double, val unit: LengthUnit) {
    /** Writes the fields only; the caller opens and closes the object. */
    fun serialize(generator: JsonGenerator) {
        generator.writeNumberField("value", value)
        generator.writeFieldName("unit")
        unit.serialize(generator)
    }
}
