/*
 * Holds three lists of rules, for fragmentation, orphans and widows, and converts them to and from
 * JSON. serialize always writes all three arrays, even empty ones, and wraps each rule in its own
 * object because a rule writes only its fields. parse treats each key as optional and gives an
 * empty list when it is missing, matching the constructor defaults. Every element it reads must be
 * an object, or parsing throws IOException. Rules keep the order they have in the JSON arrays.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class CustomCssValuePenalizerOptions(
    val fragmentation: List<CustomCssValuePenalizerRule> = emptyList(),
    val orphans: List<CustomCssValuePenalizerRule> = emptyList(),
    val widows: List<CustomCssValuePenalizerRule> = emptyList()
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator): Unit {
        generator.writeFieldName("fragmentation")
        generator.writeStartArray()
        // Each item writes only its fields, so the loop opens and closes one object per rule.
        for (item in fragmentation) {
            generator.writeStartObject()
            item.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        generator.writeFieldName("orphans")
        generator.writeStartArray()
        for (item in orphans) {
            generator.writeStartObject()
            item.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        generator.writeFieldName("widows")
        generator.writeStartArray()
        for (item in widows) {
            generator.writeStartObject()
            item.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): CustomCssValuePenalizerOptions {
            // A missing key gives null here, which the elvis below turns into an empty list.
            val fragmentationNode = node.get("fragmentation")
            val fragmentation = fragmentationNode?.let {
                // map walks the node's children: for an array these are its elements, for an
                // object its values, and for JSON null or a scalar there are none, so
                // {"fragmentation": null} gives an empty list.
                it.map<JsonNode, CustomCssValuePenalizerRule>({ childNode ->
                    run {
                        val childNodeObj =
                            childNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing CustomCssValuePenalizerRule. Actual: $childNode")
                        CustomCssValuePenalizerRule.parse(childNodeObj)
                    }
                })
            } ?: emptyList()
            // Same rules as for fragmentation: a missing key gives an empty list, and any element
            // that is not an object throws.
            val orphansNode = node.get("orphans")
            val orphans = orphansNode?.let {
                it.map<JsonNode, CustomCssValuePenalizerRule>({ childNode ->
                    run {
                        val childNodeObj =
                            childNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing CustomCssValuePenalizerRule. Actual: $childNode")
                        CustomCssValuePenalizerRule.parse(childNodeObj)
                    }
                })
            } ?: emptyList()
            // Same rules again, for widows.
            val widowsNode = node.get("widows")
            val widows = widowsNode?.let {
                it.map<JsonNode, CustomCssValuePenalizerRule>({ childNode ->
                    run {
                        val childNodeObj =
                            childNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing CustomCssValuePenalizerRule. Actual: $childNode")
                        CustomCssValuePenalizerRule.parse(childNodeObj)
                    }
                })
            } ?: emptyList()
            return CustomCssValuePenalizerOptions(
                fragmentation = fragmentation,
                orphans = orphans,
                widows = widows
            )
        }
    }
}
