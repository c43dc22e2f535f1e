/*
 * Carries a snapshot of a renderer's scroll geometry and whether it is scrolling, and converts it
 * to and from JSON with Jackson. parse requires all four properties, while serialize writes bare
 * field name and value pairs, so the caller must open and close the enclosing object around it.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class ReaderViewScrollStateData(
    val rendererClientHeight: Double,
    val scrollTop: Double,
    val scrollHeight: Double,
    val scrolling: Boolean
) {

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ReaderViewScrollStateData {
            // Only an absent property makes node.get return null and throw; a present but
            // non-numeric value, JSON null included, becomes 0.0 through asDouble.
            val rendererClientHeight =
                node.get("rendererClientHeight")?.asDouble() ?: throw IOException("JsonParser: Property missing when parsing ReaderViewScrollStateData: 'rendererClientHeight'")
            val scrollTop =
                node.get("scrollTop")?.asDouble() ?: throw IOException("JsonParser: Property missing when parsing ReaderViewScrollStateData: 'scrollTop'")
            val scrollHeight =
                node.get("scrollHeight")?.asDouble() ?: throw IOException("JsonParser: Property missing when parsing ReaderViewScrollStateData: 'scrollHeight'")
            // A present non-boolean value, such as a number, is read by asBoolean rather than
            // rejected.
            val scrolling =
                node.get("scrolling")?.asBoolean() ?: throw IOException("JsonParser: Property missing when parsing ReaderViewScrollStateData: 'scrolling'")

            return ReaderViewScrollStateData(
                rendererClientHeight = rendererClientHeight,
                scrollTop = scrollTop,
                scrollHeight = scrollHeight,
                scrolling = scrolling,
            )
        }
    }

    /**
     * Writes no start or end object marker itself.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("rendererClientHeight")
        generator.writeNumber(rendererClientHeight)
        generator.writeFieldName("scrollTop")
        generator.writeNumber(scrollTop)
        generator.writeFieldName("scrollHeight")
        generator.writeNumber(scrollHeight)
        generator.writeFieldName("scrolling")
        generator.writeBoolean(scrolling)
    }
}
