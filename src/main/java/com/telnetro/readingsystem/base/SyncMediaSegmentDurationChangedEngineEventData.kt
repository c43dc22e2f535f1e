/*
 * Carries the engine event reporting that a sync-media segment's duration changed, adding the
 * segment index and its old and new durations to the fields of SyncMediaEngineEventData. serialize
 * lets the base class write the shared fields first and appends the three numbers after them.
 * parse reads the same shared fields back before reading these three. objectType falls back to the
 * duration-changed value when absent, while every other property is required.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Both durations are kept as given; for example 4000 and 5200 report a 1200 ms growth, but no
 * difference is computed or checked here.
 */
class SyncMediaSegmentDurationChangedEngineEventData(
  objectType: EngineEventDataObjectType = EngineEventDataObjectType.SYNC_MEDIA_SEGMENT_DURATION_CHANGED_EVENT,
  type: EngineEventDataType,
  approximateElapsedTimeMs: Int,
  syncMediaTimelinePosition: SyncMediaTimelinePositionData,
  val newDurationMs: Int,
  val oldDurationMs: Int,
  val segmentIndex: Int,
) : SyncMediaEngineEventData(objectType, type, approximateElapsedTimeMs, syncMediaTimelinePosition) {
  
  @Throws(IOException::class)
  override fun serialize(generator: JsonGenerator) {
    // Must run before the writes below so the inherited fields come first in the same object; this
    // method writes no object braces itself.
    super.serialize(generator)
    generator.apply {
      writeFieldName("newDurationMs")
      writeNumber(newDurationMs)
      writeFieldName("oldDurationMs")
      writeNumber(oldDurationMs)
      writeFieldName("segmentIndex")
      writeNumber(segmentIndex)
    }
  }
  
  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): SyncMediaSegmentDurationChangedEngineEventData  {
      val objectType = node.get("objectType")?.let { EngineEventDataObjectType.parse(it) } ?: EngineEventDataObjectType.SYNC_MEDIA_SEGMENT_DURATION_CHANGED_EVENT
      val type = node.get("type")?.let { EngineEventDataType.parse(it) }
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentDurationChangedEngineEventData: 'type'")
      val approximateElapsedTimeMs = node.get("approximateElapsedTimeMs")?.asInt()
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentDurationChangedEngineEventData: 'approximateElapsedTimeMs'")
      // A present but non-object value, including JSON null, is reported as a wrong type rather
      // than as a missing property.
      val syncMediaTimelinePosition = node.get("syncMediaTimelinePosition")?.let { element ->
        (element as? ObjectNode)?.let { SyncMediaTimelinePositionData.parse(it) }
          ?: throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: $element")
      }
      ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentDurationChangedEngineEventData: 'syncMediaTimelinePosition'")
      // As with the other numbers, a JSON null or non-numeric value becomes 0 through asInt
      // instead of failing.
      val newDurationMs = node.get("newDurationMs")?.asInt()
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentDurationChangedEngineEventData: 'newDurationMs'")
      val oldDurationMs = node.get("oldDurationMs")?.asInt()
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentDurationChangedEngineEventData: 'oldDurationMs'")
      val segmentIndex = node.get("segmentIndex")?.asInt()
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentDurationChangedEngineEventData: 'segmentIndex'")
      return SyncMediaSegmentDurationChangedEngineEventData(
        objectType,
        type,
        approximateElapsedTimeMs,
        syncMediaTimelinePosition,
        newDurationMs,
        oldDurationMs,
        segmentIndex
      )
    }
  }
}
