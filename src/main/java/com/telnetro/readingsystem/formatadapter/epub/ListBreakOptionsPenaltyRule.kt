/*
 * Reads and writes a required pair of integers, minItems and penalty, as a flat JSON object whose
 * braces the caller supplies.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class ListBreakOptionsPenaltyRule(
    val minItems: Int,
    val penalty: Int,
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // minItems is always written before penalty, so {"minItems":2,"penalty":50} comes back out
        // in that order.
        generator.writeFieldName("minItems")
        generator.writeNumber(this@ListBreakOptionsPenaltyRule.minItems)
        generator.writeFieldName("penalty")
        generator.writeNumber(this@ListBreakOptionsPenaltyRule.penalty)
    }

    public companion object {
        /**
         * Both keys are required, but asInt coerces: the text "3" becomes 3, 2.9 becomes 2, and
         * unparseable text becomes 0 without an error.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ListBreakOptionsPenaltyRule {
            return ListBreakOptionsPenaltyRule(
                minItems = node["minItems"]
                    ?.asInt()
                    ?: throw IOException("JsonParser: Property missing when parsing ListBreakOptionsPenaltyRule: 'minItems'"),
                penalty = node["penalty"]
                    ?.asInt()
                    ?: throw IOException("JsonParser: Property missing when parsing ListBreakOptionsPenaltyRule: 'penalty'"),
            )
        }
    }
}
