/*
 * Encodes a sync-media engine event, an elapsed-time estimate plus a timeline position, to and
 * from JSON. serialize adds both after the base EngineEventData keys and nests the position as its
 * own object. parse checks for each required key before building the event. The class is open, yet
 * parse always constructs this exact class, whatever objectType it reads.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

open class SyncMediaEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.SYNC_MEDIA_ENGINE_EVENT,
    type: EngineEventDataType,
    val approximateElapsedTimeMs: Int,
    val syncMediaTimelinePosition: SyncMediaTimelinePositionData
) : EngineEventData(objectType, type) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        generator.writeFieldName("approximateElapsedTimeMs")
        generator.writeNumber(this.approximateElapsedTimeMs)
        generator.writeFieldName("syncMediaTimelinePosition")
        // The braces are opened here around the position's serialize call, so the position appears
        // as a nested object, which parse below requires to be an ObjectNode.
        generator.writeStartObject()
        this.syncMediaTimelinePosition.serialize(generator)
        generator.writeEndObject()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaEngineEventData {
            val objectTypeNode = node.get("objectType")
            // An absent objectType defaults to the sync-media kind. A present one is parsed and
            // kept even if it names a different kind.
            val objectType = if (objectTypeNode == null) {
                EngineEventDataObjectType.SYNC_MEDIA_ENGINE_EVENT
            } else {
                EngineEventDataObjectType.parse(objectTypeNode)
            }

            val typeNode = node.get("type") ?: throw IOException(
                "JsonParser: Property missing when parsing SyncMediaEngineEventData: 'type'"
            )
            val type = EngineEventDataType.parse(typeNode)

            val approximateElapsedTimeMsNode = node.get("approximateElapsedTimeMs") ?: throw IOException(
                "JsonParser: Property missing when parsing SyncMediaEngineEventData: 'approximateElapsedTimeMs'"
            )
            // Read with asInt, so 1200.9 becomes 1200 and non-numeric text becomes 0.
            val approximateElapsedTimeMs = approximateElapsedTimeMsNode.asInt()

            val syncMediaTimelinePositionNode = node.get("syncMediaTimelinePosition") ?: throw IOException(
                "JsonParser: Property missing when parsing SyncMediaEngineEventData: 'syncMediaTimelinePosition'"
            )

            val syncMediaTimelinePosition = if (syncMediaTimelinePositionNode is ObjectNode) {
                SyncMediaTimelinePositionData.parse(syncMediaTimelinePositionNode)
            } else {
                throw IOException(
                    "JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: $syncMediaTimelinePositionNode"
                )
            }

            return SyncMediaEngineEventData(
                objectType = objectType,
                type = type,
                approximateElapsedTimeMs = approximateElapsedTimeMs,
                syncMediaTimelinePosition = syncMediaTimelinePosition
            )
        }
    }
}
