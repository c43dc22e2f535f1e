/*
 * Maps an orphan-text pattern rule to and from JSON: parse builds it from an object node, and
 * serialize writes its fields into an object that the caller has already opened and will close.
 * pattern and penalty are required, so parse throws IOException naming whichever is missing, while
 * flags is optional and is left out of the output when null.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class OrphanTextPatternOptionsRule(
    val flags: String? = null,
    val pattern: String,
    val penalty: Int
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // Skipping a null flags keeps the output parseable back to an equal value, since parse
        // reads a missing flags as null.
        if (flags !== null) {
            generator.writeFieldName("flags")
            generator.writeString(flags)
        }
        generator.writeFieldName("pattern")
        generator.writeString(pattern)
        generator.writeFieldName("penalty")
        generator.writeNumber(penalty)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): OrphanTextPatternOptionsRule {
            val flags = node.get("flags")?.asText()
            val patternNode = node.get("pattern")
                ?: throw IOException("JsonParser: Property missing when parsing OrphanTextPatternOptionsRule: 'pattern'")
            val pattern = patternNode.asText()
            val penaltyNode = node.get("penalty")
                ?: throw IOException("JsonParser: Property missing when parsing OrphanTextPatternOptionsRule: 'penalty'")
            val penalty = penaltyNode.asInt()
            return OrphanTextPatternOptionsRule(
                flags,
                pattern,
                penalty
            )
        }
    }
}
