package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * How a sync-media playback range behaves.
 */
data class SyncMediaPlaybackRangeOptions(
    val seekBehavior: SyncMediaRangeSeekBehavior = SyncMediaRangeSeekBehavior.SEEK_TO_START,
    val pauseAtEnd: Boolean = true
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("seekBehavior")
        seekBehavior.serialize(generator)
        generator.writeBooleanField("pauseAtEnd", pauseAtEnd)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaPlaybackRangeOptions = SyncMediaPlaybackRangeOptions(
            seekBehavior = node.get("seekBehavior")?.let { SyncMediaRangeSeekBehavior.parse(it) } ?: SyncMediaRangeSeekBehavior.SEEK_TO_START,
            pauseAtEnd = node.get("pauseAtEnd")?.asBoolean() ?: true
        )
    }
}
