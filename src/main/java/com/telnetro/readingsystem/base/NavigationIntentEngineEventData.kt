/*
 * Represents a navigation intent event from the reader view engine, holding a SimpleLocatorData
 * locator, two optional spine indexes, an internalNavigation flag and an optional related
 * MouseEngineEventData, and converts it to and from Jackson JSON. serialize appends these after
 * the superclass entries into an object the caller has opened; parse reads the same keys back,
 * requiring each of them except objectType. Nullable values are written as explicit nulls, so each
 * key is present in the output, and parse accepts null for them but not their absence.
 */
package com.telnetro.readingsystem.base

import locator.SimpleLocatorData
import parsing.LocatorParser
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class NavigationIntentEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.NAVIGATION_INTENT_ENGINE_EVENT,
    type: EngineEventDataType,
    public val internalNavigation: Boolean,
    public val locator: SimpleLocatorData,
    public val readerDocumentIndexInSpine: Int?,
    public val relatedEvent: MouseEngineEventData?,
    public val sourceReaderDocumentIndexInSpine: Int?

) : ReaderViewEngineEventData(objectType, type)  {

    @Throws(IOException::class)
    public override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        generator.writeFieldName("internalNavigation")
        generator.writeBoolean(this.internalNavigation)
        // The locator is written through its own writeJson inside braces opened here, and is read
        // back through LocatorParser.parseSimpleLocatorData rather than a parse method on the
        // type.
        generator.writeFieldName("locator")
        generator.writeStartObject()
        this.locator.writeJson(generator)
        generator.writeEndObject()
        // Null indexes are written as explicit null entries so the key is never dropped; for
        // example, an index of 3 is written as 3 and read back by asInt as 3, while null is
        // written as null and read back as null.
        if (this.readerDocumentIndexInSpine != null) {
            generator.writeFieldName("readerDocumentIndexInSpine")
            generator.writeNumber(this.readerDocumentIndexInSpine)
        } else {
            generator.writeNullField("readerDocumentIndexInSpine")
        }
        // The nested mouse event is wrapped in braces here because MouseEngineEventData.serialize
        // writes entries only.
        if (this.relatedEvent != null) {
            generator.writeFieldName("relatedEvent")
            generator.writeStartObject()
            this.relatedEvent.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("relatedEvent")
        }
        if (this.sourceReaderDocumentIndexInSpine != null) {
            generator.writeFieldName("sourceReaderDocumentIndexInSpine")
            generator.writeNumber(this.sourceReaderDocumentIndexInSpine)
        } else {
            generator.writeNullField("sourceReaderDocumentIndexInSpine")
        }
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): NavigationIntentEngineEventData {
            // Without objectType, NAVIGATION_INTENT_ENGINE_EVENT is used; a present value is kept
            // as parsed.
            val objectTypeNode = node.get("objectType")
            val objectType = objectTypeNode?.let {
                EngineEventDataObjectType.parse(it)
            } ?: EngineEventDataObjectType.NAVIGATION_INTENT_ENGINE_EVENT
            val typeNode = node.get("type")
                ?: throw IOException("JsonParser: Property missing when parsing NavigationIntentEngineEventData: 'type'")
            val type = EngineEventDataType.parse(typeNode)
            val internalNavigationNode = node.get("internalNavigation")
                ?: throw IOException("JsonParser: Property missing when parsing NavigationIntentEngineEventData: 'internalNavigation'")
            val internalNavigation = internalNavigationNode.asBoolean()
            val locatorNode = node.get("locator")
                ?: throw IOException("JsonParser: Property missing when parsing NavigationIntentEngineEventData: 'locator'")
            // Unlike the nullable keys, locator may not be null: a JSON null fails this object
            // check and throws.
            if (locatorNode !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: " + locatorNode)
            }
            val locator = LocatorParser.parseSimpleLocatorData(locatorNode)
            val readerDocumentIndexInSpineNode =
                node.get("readerDocumentIndexInSpine")
                    ?: throw IOException("JsonParser: Property missing when parsing NavigationIntentEngineEventData: 'readerDocumentIndexInSpine'")
            // isNull is checked before asInt so that a JSON null stays null instead of becoming 0.
            val readerDocumentIndexInSpine = if (readerDocumentIndexInSpineNode.isNull) {
                null
            } else {
                readerDocumentIndexInSpineNode.asInt()
            }
            val relatedEventNode = node.get("relatedEvent")
                ?: throw IOException("JsonParser: Property missing when parsing NavigationIntentEngineEventData: 'relatedEvent'")
            val relatedEvent = if (relatedEventNode.isNull) {
                null
            } else {
                if (relatedEventNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing MouseEngineEventData. Actual: " + relatedEventNode)
                }
                // relatedEvent is always built as MouseEngineEventData itself; the objectType in
                // the nested object is stored but does not pick a subclass.
                MouseEngineEventData.parse(relatedEventNode)
            }
            val sourceReaderDocumentIndexInSpineNode =
                node.get("sourceReaderDocumentIndexInSpine")
                    ?: throw IOException("JsonParser: Property missing when parsing NavigationIntentEngineEventData: 'sourceReaderDocumentIndexInSpine'")
            val sourceReaderDocumentIndexInSpine = if (sourceReaderDocumentIndexInSpineNode.isNull) {
                null
            } else {
                sourceReaderDocumentIndexInSpineNode.asInt()
            }
            return NavigationIntentEngineEventData(
                objectType,
                type,
                internalNavigation,
                locator,
                readerDocumentIndexInSpine,
                relatedEvent,
                sourceReaderDocumentIndexInSpine
            )
        }
    }
}
