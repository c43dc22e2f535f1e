/*
 * Holds three ordered lists of forced page break rules (after, before and marker rules) and
 * converts them to and from Jackson JSON. serialize writes each list as an array field inside an
 * object the caller has already opened, and hands each rule to
 * CustomForcedPageBreakOptionsRuleDef. parse reads the lists back through the shared parseRules
 * helper, so a list that is missing comes back empty.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class CustomForcedPageBreakOptions(
    val breakAfterRules: List<CustomForcedPageBreakOptionsRuleDef> = listOf(),
    val breakBeforeRules: List<CustomForcedPageBreakOptionsRuleDef> = listOf(),
    val breakMarkersRules: List<CustomForcedPageBreakOptionsRuleDef> = listOf()
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        run {
            generator.writeFieldName("breakAfterRules")
            generator.writeStartArray()
            for (item in breakAfterRules) {
                generator.writeStartObject()
                item.serialize(generator)
                generator.writeEndObject()
            }
            generator.writeEndArray()
        }

        run {
            generator.writeFieldName("breakBeforeRules")
            generator.writeStartArray()
            for (item in breakBeforeRules) {
                generator.writeStartObject()
                item.serialize(generator)
                generator.writeEndObject()
            }
            generator.writeEndArray()
        }

        run {
            generator.writeFieldName("breakMarkersRules")
            generator.writeStartArray()
            for (item in breakMarkersRules) {
                generator.writeStartObject()
                item.serialize(generator)
                generator.writeEndObject()
            }
            generator.writeEndArray()
        }
    }

    companion object {
        /**
         * Walks the node's children, which for an array are its elements. The first element that
         * is not an object aborts the whole parse with an IOException instead of being skipped.
         */
        private fun parseRules(nodes: Iterable<JsonNode>): MutableList<CustomForcedPageBreakOptionsRuleDef> {
            val result = mutableListOf<CustomForcedPageBreakOptionsRuleDef>()

            for (item in nodes) {
                if (item !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing CustomForcedPageBreakOptionsRuleDef. Actual: $item")
                }

                result.add(CustomForcedPageBreakOptionsRuleDef.parse(item))
            }

            return result
        }

        @Throws(IOException::class)
        fun parse(node: ObjectNode): CustomForcedPageBreakOptions {
            // A missing key gives an empty list. An explicit JSON null comes back from get as a
            // NullNode rather than Kotlin null, but it iterates as empty, so the result is the
            // same.
            val breakAfterRules = node.get("breakAfterRules")?.let { parseRules(it) } ?: listOf()

            val breakBeforeRules = node.get("breakBeforeRules")?.let { parseRules(it) } ?: listOf()

            val breakMarkersRules = node.get("breakMarkersRules")?.let { parseRules(it) } ?: listOf()


            return CustomForcedPageBreakOptions(
                breakAfterRules = breakAfterRules,
                breakBeforeRules = breakBeforeRules,
                breakMarkersRules = breakMarkersRules,
            )
        }
    }
}
