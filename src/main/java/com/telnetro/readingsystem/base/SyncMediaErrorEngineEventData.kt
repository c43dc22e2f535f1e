/*
 * Converts a sync-media error engine event to and from JSON with Jackson, adding error details to
 * the shared sync-media event fields handled by the parent class. serialize writes its fields into
 * an object the caller has already opened: first the parent's fields, then the error fields in a
 * fixed order. parse reads the same keys back from an ObjectNode and rebuilds the event through
 * the constructor. Every key is required when parsing except objectType.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * objectType defaults to the sync-media error kind, so callers building this event directly can
 * leave it out. The other base arguments go straight to the parent constructor.
 */
class SyncMediaErrorEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.SYNC_MEDIA_ERROR_ENGINE_EVENT,
    type: EngineEventDataType,
    approximateElapsedTimeMs: Int,
    syncMediaTimelinePosition: SyncMediaTimelinePositionData,
    val error: String,
    val errorMessage: String?,
    val errorType: SyncMediaPlayerErrorType,
    val paused: Boolean,
    val segmentIndex: Int
) : SyncMediaEngineEventData(objectType, type, approximateElapsedTimeMs, syncMediaTimelinePosition) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // The parent's fields come first. This method writes no start or end object, so the caller
        // must wrap its output.
        super.serialize(generator)
        generator.writeFieldName("error"); generator.writeString(this.error)
        val errorMessage = this.errorMessage
        // A null message is still written as an explicit null field, which keeps the key present
        // for parse, where a missing errorMessage key throws.
        if (errorMessage != null) { generator.writeFieldName("errorMessage"); generator.writeString(errorMessage) } else { generator.writeNullField("errorMessage") }
        generator.writeFieldName("errorType"); this.errorType.serialize(generator)
        generator.writeFieldName("paused"); generator.writeBoolean(this.paused)
        generator.writeFieldName("segmentIndex"); generator.writeNumber(this.segmentIndex)
    }
    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaErrorEngineEventData {
            val objectTypeNode = node["objectType"]
            // An absent objectType falls back to the same default as the constructor, so output
            // that omitted it still parses.
            val objectType =
                if (objectTypeNode != null) { EngineEventDataObjectType.parse(objectTypeNode) } else { EngineEventDataObjectType.SYNC_MEDIA_ERROR_ENGINE_EVENT }
            val typeNode = node["type"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaErrorEngineEventData: 'type'")
            val type = EngineEventDataType.parse(typeNode)
            val approximateElapsedTimeMsNode = node["approximateElapsedTimeMs"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaErrorEngineEventData: 'approximateElapsedTimeMs'")
            // Jackson's asInt converts leniently, so a non-numeric value reads as 0.
            val approximateElapsedTimeMs = approximateElapsedTimeMsNode.asInt()
            val syncMediaTimelinePositionNode = node["syncMediaTimelinePosition"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaErrorEngineEventData: 'syncMediaTimelinePosition'")
            if (syncMediaTimelinePositionNode !is ObjectNode) { throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: " + syncMediaTimelinePositionNode) }
            val syncMediaTimelinePosition = SyncMediaTimelinePositionData.parse(syncMediaTimelinePositionNode)
            val errorNode = node["error"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaErrorEngineEventData: 'error'")
            val error = errorNode.asText()
            val errorMessageNode = node["errorMessage"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaErrorEngineEventData: 'errorMessage'")
            // The key must exist, but a JSON null maps back to a null message; any other value is
            // read as text.
            val errorMessage = if (errorMessageNode.isNull) { null } else { errorMessageNode.asText() }
            val errorTypeNode = node["errorType"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaErrorEngineEventData: 'errorType'")
            val errorType = SyncMediaPlayerErrorType.parse(errorTypeNode)
            val pausedNode = node["paused"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaErrorEngineEventData: 'paused'")
            val paused = pausedNode.asBoolean()
            val segmentIndexNode = node["segmentIndex"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaErrorEngineEventData: 'segmentIndex'")
            val segmentIndex = segmentIndexNode.asInt()
            return SyncMediaErrorEngineEventData(objectType, type, approximateElapsedTimeMs, syncMediaTimelinePosition, error, errorMessage, errorType, paused, segmentIndex)
        }
    }
}
