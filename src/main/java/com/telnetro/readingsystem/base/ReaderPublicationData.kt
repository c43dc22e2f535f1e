/*
 * Holds the serializable form of a reader publication: its timeline units, sync media formats,
 * default locator URL, a hash signature of the source publication, and the spine as
 * ReaderDocumentData. serialize writes these as fields into an object the caller has opened. parse
 * rebuilds the instance from an ObjectNode and hands each list element to that element type's own
 * parse. Every property is required when parsing, and a missing one raises an IOException that
 * names it.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class ReaderPublicationData(
    val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit>,
    val availableSyncMediaFormats: List<SyncMediaFormat>,
    val defaultLocatorUrl: String,
    val sourcePublicationHashSignature: String,
    val spine: List<ReaderDocumentData>
) {
    /**
     * This writes fields only, so the caller must supply the enclosing start and end object.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("availableContentPositionTimelineUnits")
        generator.writeStartArray()

        // Each unit writes its own complete JSON value inside the array, and the sync media
        // formats below do the same.
        availableContentPositionTimelineUnits.forEach { item ->
            item.serialize(generator)
        }

        generator.writeEndArray()
        generator.writeFieldName("availableSyncMediaFormats")
        generator.writeStartArray()

        availableSyncMediaFormats.forEach { item ->
            item.serialize(generator)
        }

        generator.writeEndArray()
        generator.writeFieldName("defaultLocatorUrl")
        generator.writeString(defaultLocatorUrl)
        generator.writeFieldName("sourcePublicationHashSignature")
        generator.writeString(sourcePublicationHashSignature)
        generator.writeFieldName("spine")
        generator.writeStartArray()

        // Unlike the other lists, spine items write only their fields, so each one is wrapped in
        // its own object here. parse expects that shape and rejects entries that are not objects.
        spine.forEach { item ->
            generator.writeStartObject()
            item.serialize(generator)
            generator.writeEndObject()
        }

        generator.writeEndArray()
    }

    companion object {
        fun parse(node: ObjectNode): ReaderPublicationData {
            // node.get returns null only for an absent field. map iterates the node's elements, so
            // an explicit null or a scalar gives an empty list rather than an error.
            val availableContentPositionTimelineUnits = node.get("availableContentPositionTimelineUnits")
                ?.map { ContentPositionTimelineUnit.parse(it) }
                ?: throw IOException("JsonParser: Property missing when parsing ReaderPublicationData: 'availableContentPositionTimelineUnits'")

            val availableSyncMediaFormats = node.get("availableSyncMediaFormats")
                ?.map { SyncMediaFormat.parse(it) }
                ?: throw IOException("JsonParser: Property missing when parsing ReaderPublicationData: 'availableSyncMediaFormats'")

            // asText does not fail on a node that is not text; for example, an explicit JSON null
            // becomes the string "null" and passes this check.
            val defaultLocatorUrl = node.get("defaultLocatorUrl")?.asText()
                ?: throw IOException("JsonParser: Property missing when parsing ReaderPublicationData: 'defaultLocatorUrl'")

            val sourcePublicationHashSignature = node.get("sourcePublicationHashSignature")?.asText()
                ?: throw IOException("JsonParser: Property missing when parsing ReaderPublicationData: 'sourcePublicationHashSignature'")

            val spine = node.get("spine")
                ?.map {
                    if (it !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing ReaderDocumentData. Actual: $it")
                    }

                    ReaderDocumentData.parse(it)
                } ?: throw IOException("JsonParser: Property missing when parsing ReaderPublicationData: 'spine'")

            return ReaderPublicationData(
                availableContentPositionTimelineUnits = availableContentPositionTimelineUnits,
                availableSyncMediaFormats = availableSyncMediaFormats,
                defaultLocatorUrl = defaultLocatorUrl,
                sourcePublicationHashSignature = sourcePublicationHashSignature,
                spine = spine
            )
        }
    }

}
