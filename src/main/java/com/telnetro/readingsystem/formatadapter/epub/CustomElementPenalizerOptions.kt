/*
 * Holds three lists of element penalizer rules under the keys fragmentation, orphans and widows,
 * and converts them to and from JSON. serialize writes all three arrays every time and opens and
 * closes an object around each rule, because the rule's own serialize writes only fields. parse
 * treats a missing key as an empty list and throws an IOException for any array element that is
 * not a JSON object.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class CustomElementPenalizerOptions(
    val fragmentation: List<CustomElementPenalizerRule> = emptyList(),
    val orphans: List<CustomElementPenalizerRule> = emptyList(),
    val widows: List<CustomElementPenalizerRule> = emptyList()
) {
    /**
     * Writes fields into an object the caller has opened. An empty list is written as [] rather
     * than skipped, and parse reads that back as an empty list, just as it does for a missing key.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("fragmentation")
        generator.writeStartArray()
        fragmentation.forEach { value ->
            generator.writeStartObject()
            value.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        generator.writeFieldName("orphans")
        generator.writeStartArray()
        orphans.forEach { value ->
            generator.writeStartObject()
            value.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        generator.writeFieldName("widows")
        generator.writeStartArray()
        widows.forEach { value ->
            generator.writeStartObject()
            value.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
    }

    internal companion object {
        fun parse(node: ObjectNode): CustomElementPenalizerOptions {
            // Example: {"orphans":[{"penalty":5,"selector":"p"}]} gives one orphans rule with
            // penalty 5 and empty fragmentation and widows lists.
            val fragmentationValue: List<CustomElementPenalizerRule> = node.get("fragmentation")?.let { jsonNode ->
                jsonNode.map {
                    // A scalar element such as 3 fails here instead of reaching the rule parser,
                    // which only accepts an ObjectNode.
                    if (it is ObjectNode) {
                        CustomElementPenalizerRule.parse(it)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing CustomElementPenalizerRule. Actual: $it")
                    }
                }
            } ?: emptyList()
            val orphansValue: List<CustomElementPenalizerRule> = node.get("orphans")?.let { jsonNode ->
                jsonNode.map {
                    if (it is ObjectNode) {
                        CustomElementPenalizerRule.parse(it)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing CustomElementPenalizerRule. Actual: $it")
                    }
                }
            } ?: emptyList()
            val widowsValue: List<CustomElementPenalizerRule> = node.get("widows")?.let { jsonNode ->
                jsonNode.map {
                    if (it is ObjectNode) {
                        CustomElementPenalizerRule.parse(it)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing CustomElementPenalizerRule. Actual: $it")
                    }
                }
            } ?: emptyList()

            return CustomElementPenalizerOptions(
                fragmentation = fragmentationValue,
                orphans = orphansValue,
                widows = widowsValue
            )
        }
    }
}
