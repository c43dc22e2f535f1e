/*
 * Holds one segment of a sync-media timeline and converts it to and from JSON with Jackson.
 * serialize writes the segment's fields into an object the caller has already opened, and it wraps
 * each ref in its own object. parse rebuilds a segment from such an object and picks the concrete
 * ref type from each element's "type" field. Every property is required on parse, and a missing
 * one raises IOException.
 */
package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.formatadapter.epub.EpubSyncMediaTextRef
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class SyncMediaSegmentData(
  val approximateDurationMs: Int,
  val durationType: SyncMediaSegmentDurationType,
  val readerDocumentIndexInSpine: Int,
  val refs: List<SyncMediaObjectRef>,
)  {
  
  /**
   * Writes only field name/value pairs, so the caller must call writeStartObject before and
   * writeEndObject after; refs are written in list order.
   */
  @Throws(IOException::class)
  fun serialize(generator: JsonGenerator) {
    generator.apply {
      writeFieldName("approximateDurationMs")
      writeNumber(approximateDurationMs)
      writeFieldName("durationType")
      durationType.serialize(generator)
      writeFieldName("readerDocumentIndexInSpine")
      writeNumber(readerDocumentIndexInSpine)
      writeFieldName("refs")
      writeStartArray()
      refs.forEach {
        // Each ref writes just its own fields, so the braces around it are opened and closed here.
        writeStartObject()
        it.serialize(generator)
        writeEndObject()
      }
      writeEndArray()
    }
  }
  
  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): SyncMediaSegmentData  {
      // get returns null only when the key is absent; an explicit JSON null or a non-numeric value
      // is turned into 0 by asInt and is accepted.
      val approximateDurationMs = node.get("approximateDurationMs")?.asInt()
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentData: 'approximateDurationMs'")
      val durationType = node.get("durationType")?.let { SyncMediaSegmentDurationType.parse(it) }
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentData: 'durationType'")
      val readerDocumentIndexInSpine = node.get("readerDocumentIndexInSpine")?.asInt()
        ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentData: 'readerDocumentIndexInSpine'")
      val refs = node.get("refs")?.let {
        // An empty array gives an empty list; the first element that is not an object, or whose
        // type is missing or unrecognised, aborts the whole parse.
        it.map { element ->
          if (element !is ObjectNode) throw IOException("JsonParser: Expected an object when parsing SyncMediaObjectRef. Actual: $element")
          // The "type" discriminator selects the concrete ref subtype
          when (val type = element.get("type")?.asText()) {
            "AUDIO" -> SyncMediaAudioRef.parse(element)
            "TTS_CONTENT_BLOCK" -> SyncMediaTtsContentBlockRef.parse(element)
            "MO_TEXT" -> EpubSyncMediaTextRef.parse(element)
            else -> throw IOException("JsonParser: Unknown subtype value when parsing SyncMediaObjectRef: '$type'")
          }
        }
      }
      ?: throw IOException("JsonParser: Property missing when parsing SyncMediaSegmentData: 'refs'")
      return SyncMediaSegmentData(
        approximateDurationMs,
        durationType,
        readerDocumentIndexInSpine,
        refs
      )
    }
  }
}
