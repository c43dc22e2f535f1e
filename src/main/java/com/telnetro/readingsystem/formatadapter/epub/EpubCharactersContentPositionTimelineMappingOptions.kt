/*
 * Carries the same four element weights as EpubCharacterPageCountEstimationOptions, with the same
 * keys and the default of 50, plus a whitespace behaviour that defaults to COLLAPSE. It maps all
 * five fields to and from JSON, and the whitespace value's encoding is left to the enum's own
 * serialize and parse.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class EpubCharactersContentPositionTimelineMappingOptions(
    val audioElementWeight: Int = 50,
    val iframeElementWeight: Int = 50,
    val imageElementWeight: Int = 50,
    val videoElementWeight: Int = 50,
    val whitespaceBehaviour: EpubContentPositionTimelineWhitespaceBehavior = EpubContentPositionTimelineWhitespaceBehavior.COLLAPSE
) {
    /**
     * Writes bare fields into an object the caller has opened. The key whitespaceBehaviour is
     * spelled the same way parse reads it, so a value written here reads back unchanged.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        run {
            generator.writeFieldName("audioElementWeight")
            generator.writeNumber(audioElementWeight)
        }

        run {
            generator.writeFieldName("iframeElementWeight")
            generator.writeNumber(iframeElementWeight)
        }

        run {
            generator.writeFieldName("imageElementWeight")
            generator.writeNumber(imageElementWeight)
        }

        run {
            generator.writeFieldName("videoElementWeight")
            generator.writeNumber(videoElementWeight)
        }

        run {
            generator.writeFieldName("whitespaceBehaviour")
            whitespaceBehaviour.serialize(generator)
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): EpubCharactersContentPositionTimelineMappingOptions {
            return EpubCharactersContentPositionTimelineMappingOptions(
                node.get("audioElementWeight")?.asInt() ?: 50,
                node.get("iframeElementWeight")?.asInt() ?: 50,
                node.get("imageElementWeight")?.asInt() ?: 50,
                node.get("videoElementWeight")?.asInt() ?: 50,
                node.get("whitespaceBehaviour")?.let {
                    // Only an absent key falls back to COLLAPSE. An explicit JSON null arrives as
                    // a non-null NullNode, so it still reaches the enum's parse.
                    EpubContentPositionTimelineWhitespaceBehavior.parse(it)
                } ?: EpubContentPositionTimelineWhitespaceBehavior.COLLAPSE
            )
        }
    }
}
