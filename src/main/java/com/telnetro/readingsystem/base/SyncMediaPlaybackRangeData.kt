/*
 * Describes a playback range on the sync-media timeline: an integer id, its playback options and
 * the timeline range, each converted to and from JSON.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class SyncMediaPlaybackRangeData(
    val id: Int,
    val options: SyncMediaPlaybackRangeOptions,
    val range: SyncMediaTimelineRangeData
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("id"); generator.writeNumber(this.id)
        // options and range are each written as nested objects whose fields come from their own
        // serialize methods; parse expects the same shape.
        generator.writeFieldName("options"); generator.writeStartObject(); this.options.serialize(generator); generator.writeEndObject()
        generator.writeFieldName("range"); generator.writeStartObject(); this.range.serialize(generator); generator.writeEndObject()
    }
    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaPlaybackRangeData {
            val idNode = node["id"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaPlaybackRangeData: 'id'")
            // The id is required; asInt reads a non-numeric value as 0.
            val id = idNode.asInt()
            val optionsNode = node["options"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaPlaybackRangeData: 'options'")
            // A value that is present but not an object, such as a string or an array, is rejected
            // before the nested parser sees it.
            if (optionsNode !is ObjectNode) { throw IOException("JsonParser: Expected an object when parsing SyncMediaPlaybackRangeOptions. Actual: " + optionsNode) }
            val options = SyncMediaPlaybackRangeOptions.parse(optionsNode)
            val rangeNode = node["range"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaPlaybackRangeData: 'range'")
            if (rangeNode !is ObjectNode) { throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelineRangeData. Actual: " + rangeNode) }
            val range = SyncMediaTimelineRangeData.parse(rangeNode)
            return SyncMediaPlaybackRangeData(id, options, range)
        }
    }
}
