/*
 * Models how the content display area is sized, as a closed set of variants each tagged with a
 * ContentDisplayAreaType, and converts them to and from JSON. serialize writes only fields into an
 * object the caller has already opened: the base writes type and each subclass appends its own
 * ratio. parse reads an ObjectNode back into one variant.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

sealed class ContentDisplayAreaOptions(val type: ContentDisplayAreaType) {
    data object Fill : ContentDisplayAreaOptions(type = ContentDisplayAreaType.FILL) {
        /**
         * Reads nothing from node, because Fill carries no data, so the single object is returned.
         */
        fun parse(node: ObjectNode): Fill {
            return Fill
        }

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    data class AspectRatio(val aspectRatio: Double = 0.66666666666) : ContentDisplayAreaOptions(type = ContentDisplayAreaType.ASPECT_RATIO) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("aspectRatio")
            generator.writeNumber(this.aspectRatio)
        }

        companion object {
            fun parse(node: ObjectNode): AspectRatio {
                // A missing key yields the 0.66666666666 default, but a key present as JSON null
                // goes through asDouble and gives 0.0 instead.
                return AspectRatio(aspectRatio = if (node.get("aspectRatio") == null) 0.66666666666 else node.get("aspectRatio").asDouble())
            }
        }
    }

    data class CalculatedFromPublication(val fallbackAspectRatio: Double = 0.66666666666) : ContentDisplayAreaOptions(type = ContentDisplayAreaType.CALCULATED_FROM_PUBLICATION_CONTENT) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("fallbackAspectRatio")
            generator.writeNumber(this.fallbackAspectRatio)
        }

        companion object {
            fun parse(node: ObjectNode): CalculatedFromPublication {
                return CalculatedFromPublication(fallbackAspectRatio = if (node.get("fallbackAspectRatio") == null) 0.66666666666 else node.get("fallbackAspectRatio").asDouble())
            }
        }
    }

    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        this.type.serialize(generator)
    }
}
