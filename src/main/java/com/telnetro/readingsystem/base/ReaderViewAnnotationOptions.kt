package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * All six properties are optional. serialize skips null ones and parse turns absent keys back into
 * null, so a round trip gives an equal value.
 */
data class ReaderViewAnnotationOptions(
    /**
     * An optional custom class name which will be applied to this annotation's container element.
     */
    val containerClassName: String? = null,

    /**
     * A collection of CSS properties and their values which will be applied to this annotation's container element.
     *
     * The property names should be provided as kebab-cased values, e.g 'background-color', and their values should be provided as a string, e.g '#fff'.
     */
    val containerStyle: Map<String, String>? = null,

    /**
     * An optional custom class name which will be applied to this annotation's position element.
     */
    val positionClassName: String? = null,

    /**
     * A collection of CSS properties and their values which will be applied to this annotation's position element.
     *
     * The property names should be provided as kebab-cased values, e.g 'background-color', and their values should be provided as a string, e.g '#fff'.
     */
    val positionStyle: Map<String, String>? = null,


    /**
     * An optional custom class name which will be applied to this annotation's range elements.
     */
    val rangeClassName: String? = null,

    /**
     * A collection of CSS properties and their values which will be applied to this annotation's range element.
     *
     * The property names should be provided as kebab-cased values, e.g 'background-color', and their values should be provided as a string, e.g '#fff'.
     */
    val rangeStyle: Map<String, String>? = null
) {
    /**
     * Writes fields only, without enclosing braces, which the caller supplies. With every property
     * null this writes nothing, leaving an empty object.
     */
    fun serialize(generator: JsonGenerator) {
        containerClassName?.let { containerClassName ->
            generator.writeFieldName("containerClassName")
            generator.writeString(containerClassName)
        }
        containerStyle?.let { containerStyle ->
            generator.writeFieldName("containerStyle")
            // Nested object keyed by CSS property name, e.g. "containerStyle": {"color": "#fff"}.
            generator.writeStartObject()
            containerStyle.forEach { (key, value) ->
                generator.writeFieldName(key)
                generator.writeString(value)
            }
            generator.writeEndObject()
        }
        positionClassName?.let { positionClassName ->
            generator.writeFieldName("positionClassName")
            generator.writeString(positionClassName)
        }
        positionStyle?.let { positionStyle ->
            generator.writeFieldName("positionStyle")
            generator.writeStartObject()
            positionStyle.forEach { (key, value) ->
                generator.writeFieldName(key)
                generator.writeString(value)
            }
            generator.writeEndObject()
        }

        // Fields are written in container, position, range order. parse reads by key, so the order
        // does not affect parsing.
        rangeClassName?.let { rangeClassName ->
            generator.writeFieldName("rangeClassName")
            generator.writeString(rangeClassName)
        }
        rangeStyle?.let { rangeStyle ->
            generator.writeFieldName("rangeStyle")
            generator.writeStartObject()
            rangeStyle.forEach { (key, value) ->
                generator.writeFieldName(key)
                generator.writeString(value)
            }
            generator.writeEndObject()
        }
    }

    companion object {
        /**
         * Each style key must hold a JSON object if present. Any other node type throws
         * IOException naming that key.
         */
        fun parse(node: ObjectNode): ReaderViewAnnotationOptions {
            val containerClassName = node.get("containerClassName")?.asText()
            val containerStyle = node.get("containerStyle")?.let { containerStyleNode ->
                if (containerStyleNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing containerStyleNode. Actual: $containerStyleNode")
                }

                val style: MutableMap<String, String> = mutableMapOf()
                // Values are flattened with asText, so a number such as 5 is stored as the string
                // "5".
                containerStyleNode.fields().forEach { field ->
                    style[field.key] = field.value.asText()
                }
                style
            }

            val positionClassName = node.get("positionClassName")?.asText()
            // Same rules as containerStyle: present non-objects throw and values are converted to
            // text.
            val positionStyle = node.get("positionStyle")?.let { positionStyleNode ->
                if (positionStyleNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing positionStyleNode. Actual: $positionStyleNode")
                }

                val style: MutableMap<String, String> = mutableMapOf()
                positionStyleNode.fields().forEach { field ->
                    style[field.key] = field.value.asText()
                }
                style
            }

            val rangeClassName = node.get("rangeClassName")?.asText()
            // Same rules as containerStyle: present non-objects throw and values are converted to
            // text.
            val rangeStyle = node.get("rangeStyle")?.let { rangeStyleNode ->
                if (rangeStyleNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing rangeStyleNode. Actual: $rangeStyleNode")
                }

                val style: MutableMap<String, String> = mutableMapOf()
                rangeStyleNode.fields().forEach { field ->
                    style[field.key] = field.value.asText()
                }
                style
            }

            return ReaderViewAnnotationOptions(
                containerClassName = containerClassName,
                containerStyle = containerStyle,
                positionClassName = positionClassName,
                positionStyle = positionStyle,
                rangeClassName = rangeClassName,
                rangeStyle = rangeStyle,
            )
        }
    }
}
