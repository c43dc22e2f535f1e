/*
 * Pairs a penalty with a whitespace ratio as one stop of the vertical whitespace penalizer, and
 * reads and writes it as the fields of a JSON object whose braces the caller writes. Both values
 * are required, and parse throws IOException naming the missing property.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class VerticalWhiteSpacePenaltyStop(
    val penalty: Int,
    val whitespaceRatio: Double
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("penalty")
        generator.writeNumber(penalty)
        generator.writeFieldName("whitespaceRatio")
        generator.writeNumber(whitespaceRatio)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): VerticalWhiteSpacePenaltyStop {
            val penaltyNode = node.get("penalty")
                ?: throw IOException("JsonParser: Property missing when parsing VerticalWhiteSpacePenaltyStop: 'penalty'")
            // A present but non-numeric penalty is not rejected here; asInt turns it into 0, and a
            // fractional value such as 4.8 becomes 4.
            val penalty = penaltyNode.asInt()
            val whitespaceRatioNode = node.get("whitespaceRatio")
                ?: throw IOException("JsonParser: Property missing when parsing VerticalWhiteSpacePenaltyStop: 'whitespaceRatio'")
            val whitespaceRatio = whitespaceRatioNode.asDouble()
            return VerticalWhiteSpacePenaltyStop(
                penalty,
                whitespaceRatio
            )
        }
    }
}
