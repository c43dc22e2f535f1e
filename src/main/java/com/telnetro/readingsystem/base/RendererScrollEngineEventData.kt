/*
 * Carries a renderer scroll event (its distance, top offset and whether a user caused it) and
 * converts it to and from JSON with Jackson. serialize appends these three fields after whatever
 * the base class writes, and parse reads them back from an ObjectNode.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class RendererScrollEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.RENDERER_SCROLL_ENGINE_EVENT,
    type: EngineEventDataType,
    public val scrollDistance: Double,
    public val scrollTop: Double,
    public val userGenerated: Boolean
) : ReaderViewEngineEventData(
    objectType,
    type,
) {
    /**
     * Writes no object start or end itself, so the caller must already have opened the JSON
     * object. The field names here must match the keys parse reads.
     */
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        generator.writeFieldName("scrollDistance")
        generator.writeNumber(scrollDistance)
        generator.writeFieldName("scrollTop")
        generator.writeNumber(scrollTop)
        generator.writeFieldName("userGenerated")
        generator.writeBoolean(userGenerated)
    }

    public companion object {
        public fun parse(node: ObjectNode): RendererScrollEngineEventData {
            // objectType is the only optional key; when it is absent, the value falls back to the
            // scroll event type.
            val objectType = node.get("objectType")?.let {
                EngineEventDataObjectType.parse(
                    it
                )
            } ?: EngineEventDataObjectType.RENDERER_SCROLL_ENGINE_EVENT
            val typeNode = node.get("type") ?: throw IOException("JsonParser: Property missing when parsing RendererScrollEngineEventData: 'type'")
            val type = EngineEventDataType.parse(typeNode)
            // Only a missing key throws. A key holding JSON null or text passes this check, and
            // asDouble then yields 0.0 unless the text parses as a number.
            val scrollDistanceNode = node.get("scrollDistance") ?: throw IOException("JsonParser: Property missing when parsing RendererScrollEngineEventData: 'scrollDistance'")
            val scrollDistance = scrollDistanceNode.asDouble()
            val scrollTopNode = node.get("scrollTop") ?: throw IOException("JsonParser: Property missing when parsing RendererScrollEngineEventData: 'scrollTop'")
            val scrollTop = scrollTopNode.asDouble()
            val userGeneratedNode = node.get("userGenerated") ?: throw IOException("JsonParser: Property missing when parsing RendererScrollEngineEventData: 'userGenerated'")
            val userGenerated = userGeneratedNode.asBoolean()
            return RendererScrollEngineEventData(
                objectType,
                type,
                scrollDistance,
                scrollTop,
                userGenerated
            )
        }
    }
}
