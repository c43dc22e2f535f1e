/*
 * Carries a media playback event with its current position and duration in milliseconds, plus the
 * media resource and the target element. It is written to and read from JSON with Jackson.
 * serialize emits the parent's fields first, then the two times, then mediaResource and target,
 * each as a nested object that it opens and closes itself. parse requires every property except
 * objectType. Unlike the pointer event, it rejects a JSON null for mediaResource or target,
 * because both properties are non-null here.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

class PublicationMediaElementEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.PUBLICATION_MEDIA_ELEMENT_ENGINE_EVENT,
    type: EngineEventDataType,
    val currentTimeMs: Int,
    val durationMs: Int,
    val mediaResource: EngineEventMediaResourceData,
    val target: EngineEventTargetData
) : ReaderViewEngineEventData(objectType, type) {

    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // Whatever ReaderViewEngineEventData writes comes before this class's fields, inside an
        // object opened by the caller.
        super.serialize(generator)
        generator.writeFieldName("currentTimeMs")
        generator.writeNumber(currentTimeMs)
        generator.writeFieldName("durationMs")
        generator.writeNumber(durationMs)
        generator.writeFieldName("mediaResource")
        // The nested serialize writes only field names and values, so this start and end pair is
        // what wraps them. Without it, the media fields would be written flat into this event's
        // object.
        generator.writeStartObject()
        mediaResource.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("target")
        generator.writeStartObject()
        target.serialize(generator)
        generator.writeEndObject()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): PublicationMediaElementEngineEventData {
            val objectType = node.get("objectType")?.let { 
                EngineEventDataObjectType.parse(it)
            } ?: EngineEventDataObjectType.PUBLICATION_MEDIA_ELEMENT_ENGINE_EVENT
            val type = node.get("type")?.let { 
                EngineEventDataType.parse(it)
            } ?: run {
                throw IOException("JsonParser: Property missing when parsing PublicationMediaElementEngineEventData: 'type'")
            }
            // Only an absent key throws here. Jackson's asInt coerces other values, so 1500.9
            // becomes 1500 and a JSON null or non-numeric text becomes 0.
            val currentTimeMs = node.get("currentTimeMs")?.asInt() ?: run {
                throw IOException("JsonParser: Property missing when parsing PublicationMediaElementEngineEventData: 'currentTimeMs'")
            }
            val durationMs = node.get("durationMs")?.asInt() ?: run {
                throw IOException("JsonParser: Property missing when parsing PublicationMediaElementEngineEventData: 'durationMs'")
            }
            val mediaResource = node.get("mediaResource")?.let { 
                // A JSON null arrives as a NullNode, which is not an ObjectNode, so it fails with
                // "Expected an object" instead of producing null.
                when (it) {
                    is ObjectNode -> {
                        EngineEventMediaResourceData.parse(it)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing EngineEventMediaResourceData. Actual: $it")
                    }
                }
            } ?: run {
                throw IOException("JsonParser: Property missing when parsing PublicationMediaElementEngineEventData: 'mediaResource'")
            }
            val target = node.get("target")?.let {
                when (it) {
                    is ObjectNode -> {
                        // An absent nested objectType means ENGINE_EVENT_TARGET.
                        // SYNC_MEDIA_SEGMENT_TARGET selects SyncMediaSegmentTargetData, and any
                        // other text throws.
                        when(it.get("objectType")?.asText() ?: "ENGINE_EVENT_TARGET") {
                            "ENGINE_EVENT_TARGET" -> {
                                EngineEventTargetData.parse(it)
                            }
                            "SYNC_MEDIA_SEGMENT_TARGET" -> {
                                SyncMediaSegmentTargetData.parse(it)
                            }
                            else -> {
                                // objectType is known to be present here, because an absent one
                                // matched the default branch.
                                throw IOException("JsonParser: Unknown subtype value when parsing EngineEventTargetData: '${it.get("objectType").asText()}'")
                            }
                        }
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing EngineEventTargetData. Actual: $it")
                    }
                }
            } ?: run {
                throw IOException("JsonParser: Property missing when parsing PublicationMediaElementEngineEventData: 'target'")
            }

            // objectType falls back to PUBLICATION_MEDIA_ELEMENT_ENGINE_EVENT when absent, and
            // every other value has already passed its presence check.
            return PublicationMediaElementEngineEventData(objectType = objectType,
                                                         type = type,
                                                         currentTimeMs = currentTimeMs,
                                                         durationMs = durationMs,
                                                         mediaResource = mediaResource,
                                                         target = target)
        }
    }
}
