/*
 * Holds where one page sits on screen and converts it to and from Jackson JSON. serialize writes
 * only the fields, so the caller must open and close the surrounding object. parse reads from an
 * ObjectNode and requires all five keys, throwing IOException if one is missing. The rectangle is
 * the only field that may be JSON null, and the nested rectangle and locators are handled by
 * LocatorParser on read and by their own writeJson on write.
 */
package com.telnetro.readingsystem.base

import app.helpers.AppUtils
import app.range.BoundingClientRect
import app.reader.content.PageSpreadSlot
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import navigation.NavigationMapper
import parsing.LocatorParser
import locator.SimpleLocatorData

data class WebClientVisiblePageData(
    val boundingClientRect: BoundingClientRect?,
    val pageSpreadSlot: PageSpreadSlot,
    val rangeLocator: SimpleLocatorData,
    val readerDocumentIndexInSpine: Int,
    val startLocator: SimpleLocatorData
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator): Unit {
        // A null rectangle is written as an explicit null field rather than left out, because
        // parse throws when the key is absent.
        if (boundingClientRect != null) {
            generator.writeFieldName("boundingClientRect")
            generator.writeStartObject()
            boundingClientRect.writeJson(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("boundingClientRect")
        }

        generator.writeFieldName("pageSpreadSlot")
        generator.writeString(pageSpreadSlot.value)
        generator.writeFieldName("rangeLocator")
        generator.writeStartObject()
        rangeLocator.writeJson(generator)
        generator.writeEndObject()
        // Only the field name is written here; the helper below supplies the value, so this line
        // and that call must stay together.
        generator.writeFieldName("readerDocumentIndexInSpine")
        // Writes the index, then opens the "startLocator" object.
        AppUtils.writeNumberAndObjectField(generator, readerDocumentIndexInSpine, "startLocator")
        startLocator.writeJson(generator)
        // This closes the "startLocator" object opened by the helper, not the caller's outer
        // object.
        generator.writeEndObject()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): WebClientVisiblePageData {
            // get returns null only for an absent key; an explicit JSON null comes back as a node,
            // which is handled below.
            val boundingClientRectNode =
                node.get("boundingClientRect") ?: throw IOException("JsonParser: Property missing when parsing WebClientVisiblePageData: 'boundingClientRect'")
            val boundingClientRect = run {
                // Maps JSON null back to a null rectangle, mirroring the writeNullField branch in
                // serialize.
                if (boundingClientRectNode.isNull) {
                    null
                } else {
                    val boundingClientRectObj =
                        boundingClientRectNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing Rect. Actual: $boundingClientRectNode")
                    LocatorParser.parseRect(boundingClientRectObj)
                }
            }
            val pageSpreadSlotNode = node.get("pageSpreadSlot") ?: throw IOException("JsonParser: Property missing when parsing WebClientVisiblePageData: 'pageSpreadSlot'")
            val pageSpreadSlot = NavigationMapper.parsePageSpreadSlot(pageSpreadSlotNode)
            val rangeLocatorNode =
                node.get("rangeLocator") ?: throw IOException("JsonParser: Property missing when parsing WebClientVisiblePageData: 'rangeLocator'")
            val rangeLocator = run {
                val rangeLocatorObj =
                    rangeLocatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $rangeLocatorNode")

                LocatorParser.parseSimpleLocatorData(rangeLocatorObj)
            }
            val readerDocumentIndexInSpineNode =
                node.get("readerDocumentIndexInSpine") ?: throw IOException("JsonParser: Property missing when parsing WebClientVisiblePageData: 'readerDocumentIndexInSpine'")
            // asInt does not reject wrong types: text "3" gives 3, but text "abc" or null gives 0.
            val readerDocumentIndexInSpine = readerDocumentIndexInSpineNode.asInt()
            val startLocatorNode =
                node.get("startLocator") ?: throw IOException("JsonParser: Property missing when parsing WebClientVisiblePageData: 'startLocator'")
            val startLocator = run {
                val startLocatorObj =
                    startLocatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $startLocatorNode")
                LocatorParser.parseSimpleLocatorData(startLocatorObj)
            }
            // Fields are read in declaration order, so when several keys are missing, the first
            // missing one in that order is the one reported.
            return WebClientVisiblePageData(
                boundingClientRect = boundingClientRect,
                pageSpreadSlot = pageSpreadSlot,
                rangeLocator = rangeLocator,
                readerDocumentIndexInSpine = readerDocumentIndexInSpine,
                startLocator = startLocator
            )
        }
    }
}
