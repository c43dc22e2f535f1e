/*
 * Pairs a comparator with a numeric threshold and maps the pair to and from JSON. serialize writes
 * both fields into an object that the caller opens and closes. parse needs both keys and throws
 * IOException when either is absent.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class CustomCssValuePenalizerNumericCondition(
    val comparator: CustomCssValuePenalizerNumericConditionComparator,
    val value: Double
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator): Unit {
        generator.writeFieldName("comparator")
        // The comparator writes its own value right after this field name.
        comparator.serialize(generator)
        generator.writeFieldName("value")
        generator.writeNumber(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): CustomCssValuePenalizerNumericCondition {
            val comparatorNode = node.get("comparator")
                ?: throw IOException("JsonParser: Property missing when parsing CustomCssValuePenalizerNumericCondition: 'comparator'")
            // The comparator's parser takes the raw node, so it decides what types it accepts.
            val comparator = CustomCssValuePenalizerNumericConditionComparator.parse(comparatorNode)
            val valueNode = node.get("value")
                ?: throw IOException("JsonParser: Property missing when parsing CustomCssValuePenalizerNumericCondition: 'value'")
            // asDouble turns text "1.5" into 1.5, but non-numeric text or JSON null into 0.0,
            // without an error.
            val `value` = valueNode.asDouble()
            return CustomCssValuePenalizerNumericCondition(
                comparator = comparator,
                value = `value`
            )
        }
    }
}
