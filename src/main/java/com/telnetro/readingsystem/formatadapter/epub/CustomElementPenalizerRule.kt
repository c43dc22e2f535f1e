/*
 * Models one element penalizer rule and its JSON form: a selector with a penalty, optional
 * override rules and an optional skip flag. serialize writes fields into an object the caller
 * opens and wraps each override in its own object, since the override's serialize writes bare
 * fields. parse reads the fields back, requires penalty and selector, and leaves the optional ones
 * null when their keys are absent.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class CustomElementPenalizerRule(
    val overrides: List<CustomElementPenalizerOverrideRule>? = null,
    val penalty: Int,
    val selector: String,
    val skipIfFragmented: Boolean? = null
) {
    fun serialize(generator: JsonGenerator) {
        // A null list omits the key, while an empty list writes [], which parse returns as an
        // empty list rather than null.
        this.overrides?.let {
            generator.writeFieldName("overrides")
            generator.writeStartArray()
            it.forEach { item ->
                generator.writeStartObject()
                item.serialize(generator)
                generator.writeEndObject()
            }
            generator.writeEndArray()
        }
        generator.writeFieldName("penalty")
        generator.writeNumber(penalty)
        generator.writeFieldName("selector")
        generator.writeString(selector)
        // Written only when set, so false and null remain distinguishable in the output.
        this.skipIfFragmented?.let {
            generator.writeFieldName("skipIfFragmented")
            generator.writeBoolean(it)
        }
    }

    internal companion object {
        fun parse(node: ObjectNode): CustomElementPenalizerRule {
            val overridesValue: List<CustomElementPenalizerOverrideRule>? = node.get("overrides")?.let { jsonNode ->
                jsonNode.map {
                    // A non-object override throws, which fails the whole rule and, through the
                    // options parser, the whole options object.
                    if (it is ObjectNode) {
                        CustomElementPenalizerOverrideRule.parse(it)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing CustomElementPenalizerOverrideRule. Actual: $it")
                    }
                }
            }
            val penaltyValue: Int = node.get("penalty")?.let { jsonNode ->
                jsonNode.asInt()
            } ?: throw IOException("JsonParser: Property missing when parsing CustomElementPenalizerRule: 'penalty'")
            val selectorValue: String = node.get("selector")?.let { jsonNode ->
                jsonNode.asText()
            } ?: throw IOException("JsonParser: Property missing when parsing CustomElementPenalizerRule: 'selector'")
            // asBoolean reads the text "true" as true and a value it cannot convert as false; a
            // missing key stays null.
            val skipIfFragmentedValue: Boolean? = node.get("skipIfFragmented")?.let { jsonNode ->
                jsonNode.asBoolean()
            }

            return CustomElementPenalizerRule(
                overrides = overridesValue,
                penalty = penaltyValue,
                selector = selectorValue,
                skipIfFragmented = skipIfFragmentedValue
            )
        }
    }
}
