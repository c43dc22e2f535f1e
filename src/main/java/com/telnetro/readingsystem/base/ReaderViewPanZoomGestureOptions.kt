package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class ReaderViewPanZoomGestureOptions(

    /**
     * If set to true, the view can enter panning mode by dragging with a single pointer.
     *
     * Defaults to true.
     */
    val allowSinglePointerPan: Boolean = true,

    /**
     * Threshold in pixels the pinch-zoom gesture needs to be triggered.
     *
     * Defaults to 32.
     */
    val pinchZoomThresholdPx: Int = 32,

    /**
     * Configure which pointer types that are accepted to trigger gesture events.
     */
    val pointerTypes: PointerTypeOptions = PointerTypeOptions(),

    /**
     * Determines if the scale transform and any panning should be reset on a zoom-out gesture.
     *
     * Defaults to true.
     */
    val removeTransformOnZoomOutGesture: Boolean = true

) {

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ReaderViewPanZoomGestureOptions {
            // Missing keys fall back to the constructor defaults. Present keys are coerced by
            // Jackson, so JSON null or non-boolean text reads as false, not the default.
            val allowSinglePointerPan = node.get("allowSinglePointerPan")?.asBoolean() ?: true
            val pinchZoomThresholdPx = node.get("pinchZoomThresholdPx")?.asInt() ?: 32
            // If present, pointerTypes must be a JSON object. Any other node, including JSON null,
            // throws instead of falling back to the default.
            val pointerTypes = node.get("pointerTypes")?.let { value ->
                if (value !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing PointerTypeOptions. Actual: $value")
                }
                PointerTypeOptions.parse(value)
            } ?: PointerTypeOptions()
            val removeTransformOnZoomOutGesture = node.get("removeTransformOnZoomOutGesture")?.asBoolean() ?: true

            return ReaderViewPanZoomGestureOptions(
                allowSinglePointerPan = allowSinglePointerPan,
                pinchZoomThresholdPx = pinchZoomThresholdPx,
                pointerTypes = pointerTypes,
                removeTransformOnZoomOutGesture = removeTransformOnZoomOutGesture,
            )
        }
    }

    /**
     * Writes field pairs only. The caller must start the enclosing JSON object before this and end
     * it afterwards.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("allowSinglePointerPan")
        generator.writeBoolean(allowSinglePointerPan)
        generator.writeFieldName("pinchZoomThresholdPx")
        generator.writeNumber(pinchZoomThresholdPx)
        generator.writeFieldName("pointerTypes")
        // Wraps PointerTypeOptions.serialize so its fields land in a nested object under
        // "pointerTypes".
        generator.writeStartObject()
        pointerTypes.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("removeTransformOnZoomOutGesture")
        generator.writeBoolean(removeTransformOnZoomOutGesture)
    }
}
