/*
 * Serializes and parses a timeline interval made of two positions, nesting each position as its
 * own JSON object under the names end and start. Parsing rejects an absent or non-object property
 * with IOException. equals and hashCode cover both positions.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * Represents a range within the timeline.
 * [end] — The terminating time position of the interval.
 * [start] — The beginning time position of the interval.
 */
data class SyncMediaTimelineRangeData(
        val end: SyncMediaTimelinePositionData,
        val start: SyncMediaTimelinePositionData
) {
  /**
   * Writes the two fields into an object the caller has opened, with end before start. Each
   * position's serialize emits fields only, so this method supplies the braces around it.
   */
  @Throws(IOException::class)
  fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("end")
    generator.writeStartObject()
        end.serialize(generator)
    generator.writeEndObject()
    generator.writeFieldName("start")
    generator.writeStartObject()
        start.serialize(generator)
    generator.writeEndObject()
  }

  /**
   * Combines end and then start with the factor 31, so swapping start and end generally changes
   * the hash, just as it changes equality.
   */
  override fun hashCode(): Int {
    var result = end.hashCode()
    result = 31 * result + start.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SyncMediaTimelineRangeData) return false
    if (end != other.end) return false
    if (start != other.start) return false
    return true
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): SyncMediaTimelineRangeData {
      val end = node.get("end").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineRangeData: 'end'")
          }
          val value = it
          // SyncMediaTimelinePositionData.parse needs an ObjectNode, so a number or array under
          // end fails here and not inside that parser.
          if (value is ObjectNode) {
              SyncMediaTimelinePositionData.parse(value)
          } else {
              throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: $value")
          }
      }
      val start = node.get("start").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineRangeData: 'start'")
          }
          val value = it
          if (value is ObjectNode) {
              SyncMediaTimelinePositionData.parse(value)
          } else {
              throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: $value")
          }
      }

      return SyncMediaTimelineRangeData(
              end,
              start
      )
    }
  }
}
