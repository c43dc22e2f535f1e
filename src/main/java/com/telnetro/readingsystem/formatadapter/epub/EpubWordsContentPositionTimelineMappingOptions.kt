package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How words are counted for an EPUB content-position timeline.
 */
data class EpubWordsContentPositionTimelineMappingOptions(
    val whitespaceBehavior: EpubContentPositionTimelineWhitespaceBehavior = EpubContentPositionTimelineWhitespaceBehavior.COLLAPSE
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("whitespaceBehavior")
        whitespaceBehavior.serialize(generator)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EpubWordsContentPositionTimelineMappingOptions = EpubWordsContentPositionTimelineMappingOptions(
            whitespaceBehavior = node.get("whitespaceBehavior")?.let { EpubContentPositionTimelineWhitespaceBehavior.parse(it) } ?: EpubContentPositionTimelineWhitespaceBehavior.COLLAPSE
        )
    }
}
