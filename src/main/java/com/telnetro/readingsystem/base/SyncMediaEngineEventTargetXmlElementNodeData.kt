/*
 * Describes an XML element targeted by a sync-media engine event, adding a start and an end
 * timeline position to the base element-node fields, and converts it to and from JSON. serialize
 * writes the base keys and then both positions as nested objects. parse reads every key the
 * constructor needs, including the base ones, and rebuilds the element. The parent is itself of
 * this type, so parse recurses up the ancestor chain once per level until it meets a null parent.
 * Every key except nodeType must exist, and explicit null is allowed only for parent, namespaceURI
 * and prefix.
 */
package com.telnetro.readingsystem.base

import app.iterators.CollectionUtils2
import app.range.AttributeData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import parsing.JsonParsers
import java.io.IOException

class SyncMediaEngineEventTargetXmlElementNodeData(
    nodeType: EngineEventTargetNodeType = EngineEventTargetNodeType.SYNC_MEDIA_XML_ELEMENT,
    parent: SyncMediaEngineEventTargetXmlElementNodeData?,
    attributes: List<AttributeData>,
    namespaceURI: String?,
    nodeName: String,
    prefix: String?,
    val endPosition: SyncMediaTimelinePositionData,
    val startPosition: SyncMediaTimelinePositionData
) : EngineEventTargetXmlElementNodeData(nodeType, parent, attributes, namespaceURI, nodeName, prefix) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // Base keys come first. End is written before start here, which parse does not depend on
        // because it looks keys up by name.
        super.serialize(generator)
        generator.writeFieldName("endPosition")
        generator.writeStartObject()
        this.endPosition.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("startPosition")
        generator.writeStartObject()
        this.startPosition.serialize(generator)
        generator.writeEndObject()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaEngineEventTargetXmlElementNodeData {
            val nodeTypeNode = node.get("nodeType")
            val nodeType = if (nodeTypeNode == null) {
                EngineEventTargetNodeType.SYNC_MEDIA_XML_ELEMENT
            } else {
                EngineEventTargetNodeType.parse(nodeTypeNode)
            }
            val parentNode = node.get("parent") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaEngineEventTargetXmlElementNodeData: 'parent'")
            val parent = if (parentNode.isNull) {
                null
            } else {
                if (parentNode is ObjectNode) {
                    // Each ancestor is parsed by a nested call, so a chain three levels deep makes
                    // three extra calls. Each child gets a freshly built parent object rather than
                    // a shared instance.
                    SyncMediaEngineEventTargetXmlElementNodeData.parse(parentNode)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing SyncMediaEngineEventTargetXmlElementNodeData. Actual: $parentNode")
                }
            }
            val attributesNode = node.get("attributes") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaEngineEventTargetXmlElementNodeData: 'attributes'")
            // The list is presized through CollectionUtils2.sizeOrDefault with 10 as its second
            // argument. Iterating a non-container node such as null yields nothing, so such a
            // value parses to an empty list.
            val attributes = ArrayList<AttributeData>(CollectionUtils2.sizeOrDefault(attributesNode, 10))
            for (attributesNodeElement in attributesNode) {
                // Any element that is not an object aborts the whole parse, and the attributes
                // gathered so far are discarded.
                if (attributesNodeElement is ObjectNode) {
                    attributes.add(JsonParsers.parseAttributeData(attributesNodeElement))
                } else {
                    throw IOException("JsonParser: Expected an object when parsing AttributeData. Actual: $attributesNodeElement")
                }
            }
            val namespaceURINode = node.get("namespaceURI") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaEngineEventTargetXmlElementNodeData: 'namespaceURI'")
            val namespaceURI = if (namespaceURINode.isNull) {
                null
            } else {
                namespaceURINode.asText()
            }
            val nodeNameNode = node.get("nodeName") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaEngineEventTargetXmlElementNodeData: 'nodeName'")
            val nodeName = nodeNameNode.asText()
            val prefixNode = node.get("prefix") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaEngineEventTargetXmlElementNodeData: 'prefix'")
            val prefix = if (prefixNode.isNull) {
                null
            } else {
                prefixNode.asText()
            }
            val endPositionNode = node.get("endPosition") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaEngineEventTargetXmlElementNodeData: 'endPosition'")
            val endPosition = if (endPositionNode is ObjectNode) {
                SyncMediaTimelinePositionData.parse(endPositionNode)
            } else {
                throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: $endPositionNode")
            }
            val startPositionNode = node.get("startPosition") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaEngineEventTargetXmlElementNodeData: 'startPosition'")
            val startPosition = if (startPositionNode is ObjectNode) {
                SyncMediaTimelinePositionData.parse(startPositionNode)
            } else {
                throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: $startPositionNode")
            }
            // The arguments are passed by position, so their order must match the constructor,
            // with endPosition before startPosition.
            return SyncMediaEngineEventTargetXmlElementNodeData(
                nodeType, parent, attributes, namespaceURI, nodeName, prefix, endPosition, startPosition
            )
        }
    }
}
