package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Options for the swipe navigation gesture of the reader view.
 */
data class ReaderViewSwipeNavigationGestureOptions(
    /**
     * The minimum dragged distance (in pixels) of the pointer for it to count as a drag gesture.
     *
     * Defaults to `32` px.
     */
    val pointerDragThresholdPx: Int = 32,
    /**
     * Per-pointer-type configuration options.
     */
    val pointerTypes: PointerTypeOptions = PointerTypeOptions(),
) {
    /**
     * Writes fields only; the caller must have started the enclosing object.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("pointerDragThresholdPx")
        generator.writeNumber(pointerDragThresholdPx)
        generator.writeFieldName("pointerTypes")
        // PointerTypeOptions.serialize writes only its fields, so its braces are opened and closed
        // here.
        generator.writeStartObject()
        pointerTypes.serialize(generator)
        generator.writeEndObject()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ReaderViewSwipeNavigationGestureOptions {
            // A missing field uses the constructor default; a non-numeric value reads as 0.
            val pointerDragThresholdPx = node["pointerDragThresholdPx"]?.asInt() ?: 32
            // An explicit JSON null is a node, not Kotlin null, so it throws rather than using the
            // default.
            val pointerTypes = node["pointerTypes"]?.let {
                if (it is ObjectNode) {
                    PointerTypeOptions.parse(it)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing PointerTypeOptions. Actual: $it")
                }
            } ?: PointerTypeOptions()

            return ReaderViewSwipeNavigationGestureOptions(
                pointerDragThresholdPx = pointerDragThresholdPx,
                pointerTypes = pointerTypes,
            )
        }
    }
}
