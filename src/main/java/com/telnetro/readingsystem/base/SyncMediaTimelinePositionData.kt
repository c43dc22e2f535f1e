package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * Represents a position within the timeline.
 * [offsetWithinSegmentMs] — The position offset within the parent segment.
 * [segmentIndex] — The index of the parent segment.
 */
data class SyncMediaTimelinePositionData(
        /**
         * The index of the segment that contains this time position.
         */
        val segmentIndex: Int,
        /**
         * The time offset within the segment in milliseconds.
         */
        val offsetWithinSegmentMs: Int
) {
  /**
   * Writes only the two fields. The caller supplies the surrounding object, as
   * SyncMediaTimelineRangeData does.
   */
  @Throws(IOException::class)
  fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("segmentIndex")
    generator.writeNumber(segmentIndex)
    generator.writeFieldName("offsetWithinSegmentMs")
    generator.writeNumber(offsetWithinSegmentMs)
  }

  override fun hashCode(): Int {
    // Example: segmentIndex 2 and offset 500 hash to 31 * 2 + 500 = 562, since an Int hashes to
    // its own value.
    var result = segmentIndex.hashCode()
    result = 31 * result + offsetWithinSegmentMs.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SyncMediaTimelinePositionData) return false
    if (segmentIndex != other.segmentIndex) return false
    if (offsetWithinSegmentMs != other.offsetWithinSegmentMs) return false
    return true
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): SyncMediaTimelinePositionData {
      // Keys are looked up by name, so the written order does not matter when reading back. A
      // missing key throws, but a non-numeric value parses as 0.
      val segmentIndex = node.get("segmentIndex").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelinePositionData: 'segmentIndex'")
          }
          it.asInt()
      }
      val offsetWithinSegmentMs = node.get("offsetWithinSegmentMs").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelinePositionData: 'offsetWithinSegmentMs'")
          }
          it.asInt()
      }

      return SyncMediaTimelinePositionData(
              segmentIndex,
              offsetWithinSegmentMs
      )
    }
  }
}
