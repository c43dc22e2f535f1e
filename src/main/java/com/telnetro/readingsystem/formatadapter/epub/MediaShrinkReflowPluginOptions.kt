/*
 * Holds three tuning numbers with defaults and converts them to and from JSON. Every key is
 * optional on read and always written out.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * parse repeats these defaults as its fallbacks. If one set changes without the other, a
 * default-constructed object will differ from one parsed from {}.
 */
public data class MediaShrinkReflowPluginOptions(
    val activationThreshold: Double = 0.15,
    val maxShrinkFactor: Double = 0.7,
    val penaltyAtMaxShrinkage: Int = 10,
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("activationThreshold")
        generator.writeNumber(this@MediaShrinkReflowPluginOptions.activationThreshold)
        generator.writeFieldName("maxShrinkFactor")
        generator.writeNumber(this@MediaShrinkReflowPluginOptions.maxShrinkFactor)
        generator.writeFieldName("penaltyAtMaxShrinkage")
        generator.writeNumber(this@MediaShrinkReflowPluginOptions.penaltyAtMaxShrinkage)
    }

    public companion object {
        /**
         * Unlike the other parsers here it never throws. {"maxShrinkFactor":0.5} yields 0.15, 0.5
         * and 10, and an explicit null is coerced to 0.0 or 0 instead of taking the default.
         */
        fun parse(node: ObjectNode): MediaShrinkReflowPluginOptions {
            return MediaShrinkReflowPluginOptions(
                activationThreshold = node["activationThreshold"]
                    ?.asDouble()
                    ?: 0.15,
                maxShrinkFactor = node["maxShrinkFactor"]
                    ?.asDouble()
                    ?: 0.7,
                penaltyAtMaxShrinkage = node["penaltyAtMaxShrinkage"]
                    ?.asInt()
                    ?: 10,
            )
        }
    }
}
