/*
 * Holds weights for audio, iframe, image and video elements, each 50 by default, and maps them to
 * and from JSON using the same key names as the properties.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class EpubCharacterPageCountEstimationOptions(
    val audioElementWeight: Int = 50,
    val iframeElementWeight: Int = 50,
    val imageElementWeight: Int = 50,
    val videoElementWeight: Int = 50
) {
    /**
     * Always writes all four fields, defaults included, as bare fields inside an object the caller
     * has opened, so parse gets back an equal object.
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
    }

    companion object {
        /**
         * Each absent key falls back to 50, matching the constructor default. A value that is
         * present but not numeric goes through Jackson's asInt, which returns 0 when it cannot
         * convert, so this parse never throws.
         */
        fun parse(node: ObjectNode): EpubCharacterPageCountEstimationOptions {
            return EpubCharacterPageCountEstimationOptions(
                node.get("audioElementWeight")?.asInt() ?: 50,
                node.get("iframeElementWeight")?.asInt() ?: 50,
                node.get("imageElementWeight")?.asInt() ?: 50,
                node.get("videoElementWeight")?.asInt() ?: 50
            )
        }
    }
}
