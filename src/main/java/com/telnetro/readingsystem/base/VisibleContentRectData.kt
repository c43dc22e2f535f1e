/*
 * Describes a visible content rectangle: its bounding client rect, a locator, optional target node
 * data and a VisibleContentRectType, with Jackson serialization and parsing. Rect and locator go
 * through their own writeJson and LocatorParser functions, nodeData is polymorphic and chosen by
 * its nodeType field, and type is handed to VisibleContentRectType in both directions. parse reads
 * the fields in declaration order, so the first missing or malformed one is the one reported.
 */
package com.telnetro.readingsystem.base

import app.range.BoundingClientRect
import locator.SimpleLocatorData
import parsing.LocatorParser
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class VisibleContentRectData(
    val clientRect: BoundingClientRect,
    val locator: SimpleLocatorData,
    val nodeData: EngineEventTargetNodeData? = null,
    val type: VisibleContentRectType
) {

    /**
     * Fields come out in the order clientRect, locator, nodeData, type; nodeData is omitted when
     * null, and as elsewhere the caller writes the enclosing braces.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("clientRect")
        generator.writeStartObject()
        clientRect.writeJson(generator)
        generator.writeEndObject()

        generator.writeFieldName("locator")
        generator.writeStartObject()
        locator.writeJson(generator)
        generator.writeEndObject()

        nodeData?.let { 
            generator.writeFieldName("nodeData")
            generator.writeStartObject()
            it.serialize(generator)
            generator.writeEndObject()
        }

        // No braces are opened here, so VisibleContentRectType.serialize writes its value directly
        // after the field name.
        generator.writeFieldName("type")
        type.serialize(generator)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): VisibleContentRectData {
            val clientRectNode = node.get("clientRect") ?: throw IOException("JsonParser: Property missing when parsing VisibleContentRectData: 'clientRect'")
            val clientRect = when {
                clientRectNode is ObjectNode -> {
                    LocatorParser.parseBoundingClientRect(clientRectNode)
                }
                else -> {
                    throw IOException("JsonParser: Expected an object when parsing Rect. Actual: ${clientRectNode}")
                }
            }

            val locatorNode = node.get("locator") ?: throw IOException("JsonParser: Property missing when parsing VisibleContentRectData: 'locator'")
            val locator = when {
                locatorNode is ObjectNode -> {
                    LocatorParser.parseSimpleLocator(locatorNode)
                }
                else -> {
                    throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: ${locatorNode}")
                }
            }

            // An absent key gives null, but a present key, even one holding JSON null, must be an
            // object or the parse throws.
            val nodeDataNode = node.get("nodeData")
            val nodeData = nodeDataNode?.let { rawNode ->
                when {
                    rawNode is ObjectNode -> {
                        // The "nodeType" value selects the concrete node data subtype
                        val subTypeValue = rawNode.get("nodeType").asText()

                        // The discriminator is compared as text, so a numeric 1 and a string "1"
                        // both select EngineEventTargetXmlElementNodeData; "0" keeps the base
                        // type, "101" picks the sync media subtype, and anything else throws.
                        when (subTypeValue) {
                            "0" -> {
                                EngineEventTargetNodeData.parse(rawNode)
                            }
                            "1" -> {
                                EngineEventTargetXmlElementNodeData.parse(rawNode)
                            }
                            "101" -> {
                                SyncMediaEngineEventTargetXmlElementNodeData.parse(rawNode)
                            }
                            else -> {
                                throw IOException("JsonParser: Unknown subtype value when parsing EngineEventTargetNodeData: '$subTypeValue'")
                            }
                        }
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing EngineEventTargetNodeData. Actual: ${rawNode}")
                    }
                }
            }

            val typeNode = node.get("type") ?: throw IOException("JsonParser: Property missing when parsing VisibleContentRectData: 'type'")
            // typeNode is passed on unchecked, so whether it must be a string, number or object is
            // decided by VisibleContentRectType.parse.
            val type = VisibleContentRectType.parse(typeNode)

            return VisibleContentRectData(
                clientRect=clientRect,
                locator=locator,
                nodeData=nodeData,
                type=type
            )
        }
    }
}
