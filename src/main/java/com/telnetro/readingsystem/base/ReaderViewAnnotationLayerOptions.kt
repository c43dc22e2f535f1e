package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class ReaderViewAnnotationLayerOptions(

    /**
     * An optional custom class name which will be applied to the ReaderViewAnnotationLayer.
     */
    val layerClassName: String? = null,

    /**
     * A collection of CSS properties and their values which will be applied to the ReaderViewAnnotationLayer.
     *
     * The property names should be provided as kebab-cased values, e.g 'background-color', and their values should be provided as a string, e.g '#fff'.
     */
    val layerStyle: Map<String, String>? = null,

    /**
     * An optional value to specify whether certain events should be allowed through the annotation layer's container element.
     * By default this is false.
     */
    val annotationInputEngineEventsEnabled: Boolean = false,

    /**
     * An optional CSS z-index value to use for the ReaderViewAnnotationLayer container element.
     */
    val zIndex: Int = 0,
) {
    /**
     * Writes fields only, without the enclosing braces. The caller must open and close the JSON
     * object around this call.
     */
    fun serialize(generator: JsonGenerator) {
        // Null properties are left out entirely rather than written as JSON null.
        layerClassName?.let { layerClassName ->
            generator.writeFieldName("layerClassName")
            generator.writeString(layerClassName)
        }
        layerStyle?.let { layerStyle ->
            generator.writeFieldName("layerStyle")
            // The style map becomes a nested object, e.g. {"background-color": "#fff"}.
            generator.writeStartObject()
            layerStyle.forEach { (key, value) ->
                generator.writeFieldName(key)
                generator.writeString(value)
            }
            generator.writeEndObject()
        }
        // Unlike the nullable fields, the flag and zIndex are always written, even at their
        // defaults.
        generator.writeFieldName("annotationInputEngineEventsEnabled")
        generator.writeBoolean(annotationInputEngineEventsEnabled)

        generator.writeFieldName("zIndex")
        generator.writeNumber(zIndex)
    }

    companion object {
        fun parse(node: ObjectNode): ReaderViewAnnotationLayerOptions {
            val layerClassName = node.get("layerClassName")?.asText()
            val layerStyle = node.get("layerStyle")?.let { layerStyleNode ->
                if (layerStyleNode !is ObjectNode) {
                    // A present but non-object style fails the whole parse instead of being
                    // skipped.
                    throw IOException("JsonParser: Expected an object when parsing layerStyleNode. Actual: $layerStyleNode")
                }

                val style: MutableMap<String, String> = mutableMapOf()
                layerStyleNode.fields().forEach { field ->
                    style[field.key] = field.value.asText()
                }
                style
            }

            // Missing keys fall back to the constructor defaults, so serialize followed by parse
            // gives an equal value.
            val annotationInputEngineEventsEnabled = node.get("annotationInputEngineEventsEnabled")?.asBoolean() ?: false
            val zIndex = node.get("zIndex")?.asInt() ?: 0

            return ReaderViewAnnotationLayerOptions(
                layerClassName = layerClassName,
                layerStyle = layerStyle,
                annotationInputEngineEventsEnabled = annotationInputEngineEventsEnabled,
                zIndex = zIndex
            )
        }
    }
}
