/*
 * Holds the options for keeping a managed reader view in step with sync media, and converts them
 * to and from JSON fields. Every property has a default, and parse applies the same defaults when
 * a key is absent, so a partial or empty object yields a complete options value. serialize always
 * writes all six keys.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class SyncMediaManagedReaderViewSynchronizationOptions(
    val alwaysSeekToSegmentStart: Boolean = false,
    val enabled: Boolean = true,
    val minimumTimeToDisplayPagesWithSyncMedia: Int = 0,
    val navigateOnVisibleRangeEndReached: Boolean = true,
    val skipPagesWithoutSyncMedia: Boolean = false,
    val timeToDisplayPagesWithoutSyncMedia: Int = 2000
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("alwaysSeekToSegmentStart"); generator.writeBoolean(this.alwaysSeekToSegmentStart)
        generator.writeFieldName("enabled"); generator.writeBoolean(this.enabled)
        generator.writeFieldName("minimumTimeToDisplayPagesWithSyncMedia"); generator.writeNumber(this.minimumTimeToDisplayPagesWithSyncMedia)
        generator.writeFieldName("navigateOnVisibleRangeEndReached"); generator.writeBoolean(this.navigateOnVisibleRangeEndReached)
        generator.writeFieldName("skipPagesWithoutSyncMedia"); generator.writeBoolean(this.skipPagesWithoutSyncMedia)
        generator.writeFieldName("timeToDisplayPagesWithoutSyncMedia"); generator.writeNumber(this.timeToDisplayPagesWithoutSyncMedia)
    }
    companion object {
        /**
         * Unlike the other parsers here, nothing is required, and a missing key never throws.
         */
        fun parse(node: ObjectNode): SyncMediaManagedReaderViewSynchronizationOptions {
            val alwaysSeekToSegmentStartNode = node["alwaysSeekToSegmentStart"]
            // The elvis default covers only an absent key. An explicit JSON null arrives as a null
            // node, whose asBoolean is false, so for example "enabled": null parses as false
            // rather than the default true.
            val alwaysSeekToSegmentStart = alwaysSeekToSegmentStartNode?.asBoolean() ?: false
            val enabledNode = node["enabled"]
            val enabled = enabledNode?.asBoolean() ?: true
            val minimumTimeToDisplayPagesWithSyncMediaNode = node["minimumTimeToDisplayPagesWithSyncMedia"]
            val minimumTimeToDisplayPagesWithSyncMedia = minimumTimeToDisplayPagesWithSyncMediaNode?.asInt() ?: 0
            val navigateOnVisibleRangeEndReachedNode = node["navigateOnVisibleRangeEndReached"]
            val navigateOnVisibleRangeEndReached = navigateOnVisibleRangeEndReachedNode?.asBoolean() ?: true
            val skipPagesWithoutSyncMediaNode = node["skipPagesWithoutSyncMedia"]
            val skipPagesWithoutSyncMedia = skipPagesWithoutSyncMediaNode?.asBoolean() ?: false
            val timeToDisplayPagesWithoutSyncMediaNode = node["timeToDisplayPagesWithoutSyncMedia"]
            // In the same way, an explicit null or a non-numeric value reads as 0 here, not 2000.
            val timeToDisplayPagesWithoutSyncMedia = timeToDisplayPagesWithoutSyncMediaNode?.asInt() ?: 2000
            return SyncMediaManagedReaderViewSynchronizationOptions(alwaysSeekToSegmentStart, enabled, minimumTimeToDisplayPagesWithSyncMedia, navigateOnVisibleRangeEndReached, skipPagesWithoutSyncMedia, timeToDisplayPagesWithoutSyncMedia)
        }
    }
}
