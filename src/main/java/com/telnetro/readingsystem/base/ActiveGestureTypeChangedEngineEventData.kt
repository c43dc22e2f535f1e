/*
 * Carries an engine event that reports a change of the active reader-view gesture type, holding
 * the new and the old type, either of which may be null. serialize writes the base event fields
 * through the superclass first, then both gesture fields. parse reads the same shape back from an
 * ObjectNode and builds the event again.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class ActiveGestureTypeChangedEngineEventData (
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT,
    type: EngineEventDataType,
    public val newGestureType: ReaderViewGestureType?,
    public val oldGestureType: ReaderViewGestureType?
) : ReaderViewEngineEventData(objectType, type) {
     override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        // A field that is absent is still written, as JSON null, because parse rejects a missing
        // key. Without this, serialized output with a null type could not be parsed back.
        if (newGestureType != null) {
            generator.writeFieldName("newGestureType")
            newGestureType.serialize(generator)
        } else {
            generator.writeNullField("newGestureType")
        }
        if (oldGestureType != null) {
            generator.writeFieldName("oldGestureType")
            oldGestureType.serialize(generator)
        } else {
            generator.writeNullField("oldGestureType")
        }
    }

    companion object {
        fun parse(node: ObjectNode): ActiveGestureTypeChangedEngineEventData {
            // objectType falls back to ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT when the key is
            // absent, while type has no default and a missing key throws IOException.
            val objectType = node.get("objectType")?.let { EngineEventDataObjectType.parse(it) } ?: EngineEventDataObjectType.ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT
            val type = node.get("type")?.let { EngineEventDataType.parse(it) } ?: throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'type'")
            // A key that holds JSON null yields a null gesture type, and only an absent key fails.
            // For example, {"newGestureType": null, ...} parses, but an object without that key
            // throws.
            val newGestureTypeNode = node.get("newGestureType") ?: throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'newGestureType'")
            val newGestureType = if (newGestureTypeNode.isNull) null else ReaderViewGestureType.parse(newGestureTypeNode)
            val oldGestureTypeNode = node.get("oldGestureType") ?: throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'oldGestureType'")
            val oldGestureType = if (oldGestureTypeNode.isNull) null else ReaderViewGestureType.parse(oldGestureTypeNode)
            return ActiveGestureTypeChangedEngineEventData(
                objectType = objectType,
                type = type,
                newGestureType = newGestureType,
                oldGestureType = oldGestureType,
            )
        }
    }
}
