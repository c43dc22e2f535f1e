/*
 * Carries a scale and x and y values with two flags, and maps them to and from JSON with Jackson:
 * serialize streams the fields into an object the caller has already opened, and parse rebuilds an
 * instance from an ObjectNode.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class TransformData(
    val scale: Double,
    val x: Double,
    val y: Double,
    val animating: Boolean = false,
    val userGestureActive: Boolean = false
) {

    /**
     * Writes the name-value pairs but no braces, so callers wrap it in writeStartObject and
     * writeEndObject; both flags are written even when false.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("scale")
        generator.writeNumber(scale)

        generator.writeFieldName("x")
        generator.writeNumber(x)

        generator.writeFieldName("y")
        generator.writeNumber(y)

        generator.writeFieldName("animating")
        generator.writeBoolean(animating)

        generator.writeFieldName("userGestureActive")
        generator.writeBoolean(userGestureActive)
    }


    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): TransformData {
            // scale, x and y are required: a missing one aborts the whole parse with IOException
            // before any later field is read.
            val scaleNode = node.get("scale") ?: throw IOException("JsonParser: Property missing when parsing TransformData: 'scale'")
            val scale = scaleNode.asDouble()

            val xNode = node.get("x") ?: throw IOException("JsonParser: Property missing when parsing TransformData: 'x'")
            val x = xNode.asDouble()

            val yNode = node.get("y") ?: throw IOException("JsonParser: Property missing when parsing TransformData: 'y'")
            val y = yNode.asDouble()

            // Absent flags default to false, matching the constructor defaults, so a payload with
            // only scale, x and y still parses.
            val animatingNode = node.get("animating")
            val animating = animatingNode?.asBoolean() ?: false

            val userGestureActiveNode = node.get("userGestureActive")
            val userGestureActive = userGestureActiveNode?.asBoolean() ?: false

            return TransformData(
                scale=scale,
                x=x,
                y=y,
                animating=animating,
                userGestureActive=userGestureActive
            )
        }
    }
}
