/*
 * Holds one optional break-control rule and converts it to and from the fields of a JSON object,
 * leaving the enclosing braces to the caller. All three properties are optional: parse maps
 * missing ones to null and serialize skips nulls.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class UnforcedTextBreakOptionsRule(
    val minLines: Int? = null,
    val minLinesFromCss: Boolean? = null,
    val penalty: Int? = null
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        if (minLines !== null) {
            generator.writeFieldName("minLines")
            generator.writeNumber(minLines)
        }
        if (minLinesFromCss !== null) {
            generator.writeFieldName("minLinesFromCss")
            generator.writeBoolean(minLinesFromCss)
        }
        if (penalty !== null) {
            generator.writeFieldName("penalty")
            generator.writeNumber(penalty)
        }
    }

    companion object {
        /**
         * Values are coerced rather than checked, so a penalty of 2.9 is read as 2 and a
         * non-boolean minLinesFromCss falls back to false; this parse does not throw.
         */
        fun parse(node: ObjectNode): UnforcedTextBreakOptionsRule {
            return UnforcedTextBreakOptionsRule(
                node.get("minLines")?.asInt(),
                node.get("minLinesFromCss")?.asBoolean(),
                node.get("penalty")?.asInt()
            )
        }
    }
}
