/*
 * Pairs an optional duration with resource metadata and converts both to and from JSON. The
 * metadata's own fields are handled by ResourceMetadata.serialize and
 * ParseUtils.parseResourceMetadata.
 */
package com.telnetro.readingsystem.base

import resource.ResourceMetadata

import parsing.ParseUtils

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class SyncMediaObjectData(val durationMs: Int?, val resourceMetadata: ResourceMetadata) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        val durationMs = durationMs
        // A null duration is written as an explicit null so the key stays present, because parse
        // requires it.
        if (durationMs != null) { generator.writeFieldName("durationMs"); generator.writeNumber(durationMs) } else { generator.writeNullField("durationMs") }
        // The metadata is nested as its own JSON object, opened and closed here around its fields.
        generator.writeFieldName("resourceMetadata"); generator.writeStartObject(); this.resourceMetadata.serialize(generator); generator.writeEndObject()
    }
    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaObjectData {
            val durationMsNode = node["durationMs"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaObjectData: 'durationMs'")
            // The key must exist; a JSON null becomes a null duration.
            val durationMs = if (durationMsNode.isNull) { null } else { durationMsNode.asInt() }
            val resourceMetadataNode = node["resourceMetadata"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaObjectData: 'resourceMetadata'")
            if (resourceMetadataNode !is ObjectNode) { throw IOException("JsonParser: Expected an object when parsing ResourceMetadata. Actual: " + resourceMetadataNode) }
            val resourceMetadata = ParseUtils.parseResourceMetadata(resourceMetadataNode)
            return SyncMediaObjectData(durationMs, resourceMetadata)
        }
    }
}
