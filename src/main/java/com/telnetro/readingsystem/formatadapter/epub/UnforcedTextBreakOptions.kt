/*
 * Holds the optional orphan, widow and lone-widow rules plus a fragmentation penalty, and converts
 * them to and from JSON. parse reads each rule object through UnforcedTextBreakOptionsRule.parse.
 * serialize writes each rule's own start and end object markers around that rule's serialize call,
 * because that call writes only fields. Every property is optional and null ones are skipped on
 * output, so parsing that output gives back an equal value.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class UnforcedTextBreakOptions(
    val loneWidowNotFragmented: UnforcedTextBreakOptionsRule? = null,
    val orphans: UnforcedTextBreakOptionsRule? = null,
    val textFragmentationPenalty: Int? = null,
    val widows: UnforcedTextBreakOptionsRule? = null
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        if (loneWidowNotFragmented !== null) {
            generator.writeFieldName("loneWidowNotFragmented")
            // UnforcedTextBreakOptionsRule.serialize writes bare fields, so the braces for the
            // nested object are written here; the same pairing is repeated for orphans and widows.
            generator.writeStartObject()
            loneWidowNotFragmented.serialize(generator)
            generator.writeEndObject()
        }
        if (orphans !== null) {
            generator.writeFieldName("orphans")
            generator.writeStartObject()
            orphans.serialize(generator)
            generator.writeEndObject()
        }
        // Fields go out in the same order parse reads them, though parse looks properties up by
        // name, so input order does not matter.
        if (textFragmentationPenalty !== null) {
            generator.writeFieldName("textFragmentationPenalty")
            generator.writeNumber(textFragmentationPenalty)
        }
        if (widows !== null) {
            generator.writeFieldName("widows")
            generator.writeStartObject()
            widows.serialize(generator)
            generator.writeEndObject()
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): UnforcedTextBreakOptions {
            // Each rule property is optional, but must be an object when present.
            val loneWidowNotFragmentedNode = node.get("loneWidowNotFragmented")
            // A JSON null here arrives as a NullNode rather than a Kotlin null, so it fails the
            // ObjectNode check below and throws instead of yielding null.
            val loneWidowNotFragmented = if (loneWidowNotFragmentedNode == null) {
                null
            } else {
                if (loneWidowNotFragmentedNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing UnforcedTextBreakOptionsRule. Actual: $loneWidowNotFragmentedNode")
                }
                UnforcedTextBreakOptionsRule.parse(loneWidowNotFragmentedNode)
            }
            val orphansNode = node.get("orphans")
            val orphans = if (orphansNode == null) {
                null
            } else {
                if (orphansNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing UnforcedTextBreakOptionsRule. Actual: $orphansNode")
                }
                UnforcedTextBreakOptionsRule.parse(orphansNode)
            }
            // Unlike the rule properties, any node type is accepted here and asInt converts it, so
            // 12 and "12" both give 12, while "abc" gives 0.
            val textFragmentationPenalty = node.get("textFragmentationPenalty")?.asInt()
            val widowsNode = node.get("widows")
            val widows = if (widowsNode == null) {
                null
            } else {
                if (widowsNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing UnforcedTextBreakOptionsRule. Actual: $widowsNode")
                }
                UnforcedTextBreakOptionsRule.parse(widowsNode)
            }
            return UnforcedTextBreakOptions(
                loneWidowNotFragmented,
                orphans,
                textFragmentationPenalty,
                widows
            )
        }
    }
}
