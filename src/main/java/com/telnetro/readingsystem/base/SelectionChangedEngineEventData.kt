/*
 * Converts a selection-change event between its fields and JSON with Jackson. serialize appends
 * this event's keys after the base class's keys, inside an object the caller has already opened,
 * and parse rebuilds the event from an ObjectNode. Every nullable field is written as an explicit
 * JSON null rather than left out. parse in turn demands that each key be present while accepting
 * null for it, so output from serialize parses back. Only objectType may be absent on input, and
 * then it defaults to the selection-changed value.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import locator.SimpleLocatorData
import parsing.LocatorParser

/**
 * objectType defaults to the selection-changed kind, so callers normally pass only type and the
 * selection payload.
 */
class SelectionChangedEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.SELECTION_CHANGED_ENGINE_EVENT,
    type: EngineEventDataType,
    val isRange: Boolean,
    val locator: SimpleLocatorData?,
    val readerDocumentIndexInSpine: Int?,
    val selectionText: String?
) : ReaderViewEngineEventData(objectType, type) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // Base keys are written first, so the inherited fields precede isRange within the same
        // object.
        super.serialize(generator)
        generator.writeFieldName("isRange")
        generator.writeBoolean(this.isRange)
        // Copied to a local so the null check smart-casts. The braces opened and closed here
        // around writeJson make the locator a nested object, matching the ObjectNode check in
        // parse.
        val locator = this.locator
        if (locator != null) {
            generator.writeFieldName("locator")
            generator.writeStartObject()
            locator.writeJson(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("locator")
        }
        val readerDocumentIndexInSpine = this.readerDocumentIndexInSpine
        if (readerDocumentIndexInSpine != null) {
            generator.writeFieldName("readerDocumentIndexInSpine")
            generator.writeNumber(readerDocumentIndexInSpine)
        } else {
            generator.writeNullField("readerDocumentIndexInSpine")
        }
        val selectionText = this.selectionText
        if (selectionText != null) {
            generator.writeFieldName("selectionText")
            generator.writeString(selectionText)
        } else {
            generator.writeNullField("selectionText")
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SelectionChangedEngineEventData {
            val objectTypeNode = node.get("objectType")
            val objectType = if (objectTypeNode == null) {
                EngineEventDataObjectType.SELECTION_CHANGED_ENGINE_EVENT
            } else {
                EngineEventDataObjectType.parse(objectTypeNode)
            }
            val typeNode = node.get("type") ?: throw IOException("JsonParser: Property missing when parsing SelectionChangedEngineEventData: 'type'")
            val type = EngineEventDataType.parse(typeNode)
            // Missing type or isRange is an error, unlike objectType. asBoolean yields false for
            // any value that is neither boolean true nor the text "true", so a malformed isRange
            // reads as false instead of failing.
            val isRangeNode = node.get("isRange") ?: throw IOException("JsonParser: Property missing when parsing SelectionChangedEngineEventData: 'isRange'")
            val isRange = isRangeNode.asBoolean()

            val locatorNode = node.get("locator") ?: throw IOException("JsonParser: Property missing when parsing SelectionChangedEngineEventData: 'locator'")
            // A present but non-object locator, such as a string or number, is rejected rather
            // than treated as null.
            val locator = if (locatorNode.isNull) {
                null
            } else {
                if (locatorNode is ObjectNode) {
                    LocatorParser.parseLocator(locatorNode)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $locatorNode")
                }
            }

            val readerDocumentIndexNode = node.get("readerDocumentIndexInSpine") ?: throw IOException("JsonParser: Property missing when parsing SelectionChangedEngineEventData: 'readerDocumentIndexInSpine'")
            val readerDocumentIndexInSpine = if (readerDocumentIndexNode.isNull) {
                null
            } else {
                // asInt truncates fractions and gives 0 for non-numeric text, so 2.9 becomes index
                // 2.
                readerDocumentIndexNode.asInt()
            }

            val selectionTextNode = node.get("selectionText") ?: throw IOException("JsonParser: Property missing when parsing SelectionChangedEngineEventData: 'selectionText'")
            val selectionText = if (selectionTextNode.isNull) {
                null
            } else {
                selectionTextNode.asText()
            }

            return SelectionChangedEngineEventData(
                objectType = objectType,
                type = type,
                isRange = isRange,
                locator = locator,
                readerDocumentIndexInSpine = readerDocumentIndexInSpine,
                selectionText = selectionText
            )
        }
    }
}
