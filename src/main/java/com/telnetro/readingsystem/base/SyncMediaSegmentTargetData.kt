/*
 * Describes the engine-event target of a sync-media segment and maps it to and from JSON. It adds
 * no fields of its own: serialize only delegates to EngineEventTargetData, and parse reads that
 * base's six properties. parse builds the locator through LocatorParser and the node data through
 * its own parser. Three properties may be JSON null but must still be present, and objectType
 * alone may be omitted, in which case it defaults to the segment-target value.
 */
package com.telnetro.readingsystem.base

import parsing.LocatorParser
import locator.SimpleLocatorData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

class SyncMediaSegmentTargetData(
  frameworkComponent: EngineEventTargetFrameworkComponent,
  locator: SimpleLocatorData?,
  mediaType: String,
  nodeData: SyncMediaEngineEventTargetXmlElementNodeData?,
  objectType: EngineEventTargetObjectType = EngineEventTargetObjectType.SYNC_MEDIA_SEGMENT_TARGET,
  readerDocumentIndexInSpine: Int?,
) : EngineEventTargetData(frameworkComponent, locator, mediaType, nodeData, objectType, readerDocumentIndexInSpine)  {
  
  /**
   * Output is exactly the base class's; nothing is added.
   */
  @Throws(IOException::class)
  override fun serialize(generator: JsonGenerator) {
    super.serialize(generator)
  }
  
  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): SyncMediaSegmentTargetData  {
      val frameworkComponent = node.get("frameworkComponent")?.let { EngineEventTargetFrameworkComponent.parse(it) }
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentTargetData: 'frameworkComponent'")
      // A missing property is an error, an explicit JSON null yields null
      val locator = (node.get("locator")
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentTargetData: 'locator'")).let { element ->
        if (element.isNull()) {
          // Leaves only the let block, so locator becomes null and parsing continues with the next
          // property.
          return@let null
        }
        (element as? ObjectNode)?.let { LocatorParser.parseLocator(it) }
          ?: throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $element")
      }
      // asText accepts any present value, so a number such as 3 becomes "3"; only an absent key
      // fails.
      val mediaType = node.get("mediaType")?.asText()
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentTargetData: 'mediaType'")
      val nodeData = (node.get("nodeData")
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentTargetData: 'nodeData'")).let { element ->
        if (element.isNull()) {
          return@let null
        }
        (element as? ObjectNode)?.let { SyncMediaEngineEventTargetXmlElementNodeData.parse(it) }
          ?: throw IOException("JsonParser: Expected an object when parsing SyncMediaEngineEventTargetXmlElementNodeData. Actual: $element")
      }
      val objectType = node.get("objectType")?.let { EngineEventTargetObjectType.parse(it) } ?: EngineEventTargetObjectType.SYNC_MEDIA_SEGMENT_TARGET
      val readerDocumentIndexInSpine = (node.get("readerDocumentIndexInSpine")
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentTargetData: 'readerDocumentIndexInSpine'")).let { element ->
        if (element.isNull()) {
          return@let null
        }
        // Unlike the object-valued properties above, a non-numeric value here is not rejected;
        // asInt turns it into 0.
        element.asInt()
      }
      return SyncMediaSegmentTargetData(
        frameworkComponent,
        locator,
        mediaType,
        nodeData,
        objectType,
        readerDocumentIndexInSpine
      )
    }
  }
}
