package app.range

import com.fasterxml.jackson.core.JsonGenerator

/** A rectangle in client (viewport) coordinates, as the web view reports it. */
data class BoundingClientRect(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
) {
    val left: Double get() = x
    val top: Double get() = y
    val right: Double get() = x + width
    val bottom: Double get() = y + height

    /** Writes the fields only; the caller opens and closes the object. */
    fun writeJson(generator: JsonGenerator) {
        generator.writeNumberField("x", x)
        generator.writeNumberField("y", y)
        generator.writeNumberField("width", width)
        generator.writeNumberField("height", height)
    }
}
