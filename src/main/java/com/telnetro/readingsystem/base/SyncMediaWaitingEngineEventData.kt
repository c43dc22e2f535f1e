/*
 * Carries an engine event that reports whether playback is waiting on media object renderers and
 * on reader view synchronization, and moves it to and from Jackson JSON. It extends
 * SyncMediaEngineEventData, so serialize first delegates to the base class and then appends the
 * two boolean flags. All of this goes inside an object the caller opens and closes. parse takes
 * the reverse path: it reads the base fields from the same ObjectNode, then the flags, and passes
 * everything to the constructor. objectType is the only optional field; if any other field is
 * absent, parse throws IOException.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * objectType defaults to the waiting event kind, so callers normally pass only the remaining
 * arguments.
 */
public class SyncMediaWaitingEngineEventData(
  objectType: EngineEventDataObjectType = EngineEventDataObjectType.SYNC_MEDIA_WAITING_ENGINE_EVENT,
  type: EngineEventDataType,
  approximateElapsedTimeMs: Int,
  syncMediaTimelinePosition: SyncMediaTimelinePositionData,
  public val waitingForMediaObjectRenderers: Boolean,
  public val waitingForReaderViewSynchronization: Boolean
) : SyncMediaEngineEventData(objectType = objectType, type = type, approximateElapsedTimeMs =
    approximateElapsedTimeMs, syncMediaTimelinePosition = syncMediaTimelinePosition) {
  override fun serialize(generator: JsonGenerator): Unit {
    // Base fields are written before the flags. parse looks fields up by name, so this order
    // affects only the layout of the output.
    super.serialize(generator)
    generator.writeFieldName("waitingForMediaObjectRenderers")
    generator.writeBoolean(this.waitingForMediaObjectRenderers)
    generator.writeFieldName("waitingForReaderViewSynchronization")
    generator.writeBoolean(this.waitingForReaderViewSynchronization)
  }

  public companion object {
    public fun parse(`object`: ObjectNode): SyncMediaWaitingEngineEventData {
      val objectType: EngineEventDataObjectType = run {
        val property = `object`.get("objectType")
        if (property == null) {
          // A missing objectType falls back to the same constant the constructor uses, so a
          // document without the field parses to the same kind.
          EngineEventDataObjectType.SYNC_MEDIA_WAITING_ENGINE_EVENT
        } else{
          EngineEventDataObjectType.parse(property)
        }
      }
      val type: EngineEventDataType = run {
        val property = `object`.get("type")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaWaitingEngineEventData: 'type'")
        }
        EngineEventDataType.parse(property)
      }
      val approximateElapsedTimeMs: Int = run {
        val property = `object`.get("approximateElapsedTimeMs")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaWaitingEngineEventData: 'approximateElapsedTimeMs'")
        }
        property.asInt()
      }
      val syncMediaTimelinePosition: SyncMediaTimelinePositionData = run {
        val property = `object`.get("syncMediaTimelinePosition")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaWaitingEngineEventData: 'syncMediaTimelinePosition'")
        }
        // The nested position must be a JSON object because SyncMediaTimelinePositionData.parse
        // takes an ObjectNode; a string or array fails here, and the message includes the node.
        if (property !is ObjectNode) {
          throw java.io.IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: ${property}")
        }
        SyncMediaTimelinePositionData.parse(property)
      }
      val waitingForMediaObjectRenderers: Boolean = run {
        val property = `object`.get("waitingForMediaObjectRenderers")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaWaitingEngineEventData: 'waitingForMediaObjectRenderers'")
        }
        // asBoolean coerces rather than rejects: a JSON number is true when nonzero, the text
        // "true" is true, and an unrecognized value gives false.
        property.asBoolean()
      }
      val waitingForReaderViewSynchronization: Boolean = run {
        val property = `object`.get("waitingForReaderViewSynchronization")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaWaitingEngineEventData: 'waitingForReaderViewSynchronization'")
        }
        property.asBoolean()
      }
      return SyncMediaWaitingEngineEventData(objectType = objectType, type = type,
          approximateElapsedTimeMs = approximateElapsedTimeMs, syncMediaTimelinePosition =
          syncMediaTimelinePosition, waitingForMediaObjectRenderers = waitingForMediaObjectRenderers,
          waitingForReaderViewSynchronization = waitingForReaderViewSynchronization)
    }
  }
}
