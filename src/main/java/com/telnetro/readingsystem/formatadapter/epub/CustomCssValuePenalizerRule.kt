/*
 * Maps one CSS value penalizer rule to and from JSON using Jackson. The companion's parse reads an
 * ObjectNode. It requires penalty and properties and treats numericValueCondition and values as
 * optional. serialize writes the same keys back as fields inside an object the caller has already
 * opened. Optional fields left null are omitted on write and read back as null, so an absent key
 * stays absent across a write and a read.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class CustomCssValuePenalizerRule(
    val numericValueCondition: CustomCssValuePenalizerNumericCondition? = null,
    val penalty: Int,
    val properties: List<CustomCssValuePenalizerRuleProperties>,
    val values: List<String>? = null
) {
    /**
     * Writes bare fields only, so the caller must call writeStartObject before this and
     * writeEndObject after it, as the element penalizer classes do for their own rules.
     */
    fun serialize(generator: JsonGenerator) {
        this.numericValueCondition?.let {
            generator.writeFieldName("numericValueCondition")

            // The brackets for the nested condition are written here, and its serialize is called
            // between them.
            generator.writeStartObject()
            it.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeFieldName("penalty")
        generator.writeNumber(penalty)
        generator.writeFieldName("properties")

        // Always written, even when empty, because parse requires properties; no object brackets
        // are added around each element here.
        generator.writeStartArray()
        properties.forEach {
            it.serialize(generator)
        }
        generator.writeEndArray()
        this.values?.let {
            generator.writeFieldName("values")

            generator.writeStartArray()
            it.forEach { item ->
                generator.writeString(item)
            }
            generator.writeEndArray()
        }
    }

    internal companion object {
        fun parse(node: ObjectNode): CustomCssValuePenalizerRule {
            // An explicit JSON null arrives as a NullNode, not Kotlin null, so it throws here
            // instead of counting as absent.
            val numericValueConditionValue: CustomCssValuePenalizerNumericCondition? = node.get("numericValueCondition")?.let { jsonNode ->
                if (jsonNode is ObjectNode) {
                    CustomCssValuePenalizerNumericCondition.parse(jsonNode)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing CustomCssValuePenalizerNumericCondition. Actual: $jsonNode")
                }
            }
            // A present but non-numeric value, including JSON null, does not throw, because asInt
            // returns 0 for it; the string "7" gives 7.
            val penaltyValue: Int = node.get("penalty")?.let { jsonNode ->
                jsonNode.asInt()
            } ?: throw IOException("JsonParser: Property missing when parsing CustomCssValuePenalizerRule: 'penalty'")
            // Each element is passed as a plain JsonNode with no object check. A scalar here
            // iterates no children, so it yields an empty list.
            val propertiesValue: List<CustomCssValuePenalizerRuleProperties> = node.get("properties")?.let { jsonNode ->
                jsonNode.map {
                    CustomCssValuePenalizerRuleProperties.parse(it)
                }
            } ?: throw IOException("JsonParser: Property missing when parsing CustomCssValuePenalizerRule: 'properties'")
            val valuesValue: List<String>? = node.get("values")?.let { jsonNode ->
                jsonNode.map {
                    it.asText()
                }
            }

            return CustomCssValuePenalizerRule(
                numericValueCondition = numericValueConditionValue,
                penalty = penaltyValue,
                properties = propertiesValue,
                values = valuesValue
            )
        }
    }
}
