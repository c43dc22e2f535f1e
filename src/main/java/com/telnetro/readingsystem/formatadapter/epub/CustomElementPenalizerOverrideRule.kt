/*
 * Describes an override penalty for elements matching a selector, together with its JSON form.
 * penalty and selector are required on read and always written. context is fixed at descendant:
 * serialize writes that literal and parse never reads the key, so any other context in the input
 * is dropped.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class CustomElementPenalizerOverrideRule(
    val penalty: Int,
    val selector: String
) {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * toString and copy.
     */
    val context: String
        get() = "descendant"

    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("context")
        generator.writeString("descendant")
        generator.writeFieldName("penalty")
        generator.writeNumber(penalty)
        generator.writeFieldName("selector")
        generator.writeString(selector)
    }

    internal companion object {
        fun parse(node: ObjectNode): CustomElementPenalizerOverrideRule {
            val penaltyValue: Int = node.get("penalty")?.let { jsonNode ->
                jsonNode.asInt()
            } ?: throw IOException("JsonParser: Property missing when parsing CustomElementPenalizerOverrideRule: 'penalty'")
            val selectorValue: String = node.get("selector")?.let { jsonNode ->
                jsonNode.asText()
            } ?: throw IOException("JsonParser: Property missing when parsing CustomElementPenalizerOverrideRule: 'selector'")

            return CustomElementPenalizerOverrideRule(
                penalty = penaltyValue,
                selector = selectorValue
            )
        }
    }
}
