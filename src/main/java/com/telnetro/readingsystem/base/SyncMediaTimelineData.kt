/*
 * Converts a timeline description between this immutable value and Jackson JSON. serialize streams
 * the eight properties as name–value pairs into an object the caller has already opened, and the
 * companion parse rebuilds an instance from an ObjectNode, throwing IOException when any property
 * is absent. Nested media objects and segments are handled by their own serialize and parse
 * methods, and this class opens and closes a JSON object around each one. equals and hashCode
 * cover the same eight properties, so parsed copies of one document compare equal.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class SyncMediaTimelineData(
        val approximateDurationMs: Int,
        val mediaObjectRefTypes: List<SyncMediaObjectRefType>,
        val mediaObjects: List<SyncMediaObjectData>,
        val publicationHashSignature: String,
        val readerDocumentIndexes: List<Int>,
        val readerPublicationDefaultLocatorUrl: String,
        val segments: List<SyncMediaSegmentData>,
        val syncMediaFormat: SyncMediaFormat
) {
  /**
   * Writes only field names and values, never its own writeStartObject or writeEndObject, so the
   * caller must open the enclosing object first and close it afterwards, or the generator rejects
   * the field names. Properties are written in alphabetical order. parse does not depend on that
   * order because it looks each property up by name.
   */
  @Throws(IOException::class)
  fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("approximateDurationMs")
    generator.writeNumber(approximateDurationMs)
    generator.writeFieldName("mediaObjectRefTypes")
    generator.writeStartArray()
    for (item in mediaObjectRefTypes) {
        // Each ref type writes itself as a bare value inside the array, unlike mediaObjects and
        // segments below, which get an object wrapped around them here.
        item.serialize(generator)
    }
    generator.writeEndArray()
    generator.writeFieldName("mediaObjects")
    generator.writeStartArray()
    for (item in mediaObjects) {
        // SyncMediaObjectData.serialize writes fields only, so the braces are added here; parse
        // mirrors this by requiring an ObjectNode for each element.
        generator.writeStartObject()
        item.serialize(generator)
        generator.writeEndObject()
    }
    generator.writeEndArray()
    generator.writeFieldName("publicationHashSignature")
    generator.writeString(publicationHashSignature)
    generator.writeFieldName("readerDocumentIndexes")
    generator.writeStartArray()
    for (item in readerDocumentIndexes) {
        generator.writeNumber(item)
    }
    generator.writeEndArray()
    generator.writeFieldName("readerPublicationDefaultLocatorUrl")
    generator.writeString(readerPublicationDefaultLocatorUrl)
    generator.writeFieldName("segments")
    generator.writeStartArray()
    for (item in segments) {
        generator.writeStartObject()
        item.serialize(generator)
        generator.writeEndObject()
    }
    generator.writeEndArray()
    generator.writeFieldName("syncMediaFormat")
    // Written as whatever value SyncMediaFormat.serialize emits, with no object wrapper, which
    // matches SyncMediaFormat.parse taking the raw node.
    syncMediaFormat.serialize(generator)
  }

  /**
   * Folds the eight properties in declaration order with the factor 31, e.g. 31 *
   * h(approximateDurationMs) + h(mediaObjectRefTypes) after two steps; lists hash by their
   * elements, so this stays consistent with equals.
   */
  override fun hashCode(): Int {
    var result = approximateDurationMs.hashCode()
    result = 31 * result + mediaObjectRefTypes.hashCode()
    result = 31 * result + mediaObjects.hashCode()
    result = 31 * result + publicationHashSignature.hashCode()
    result = 31 * result + readerDocumentIndexes.hashCode()
    result = 31 * result + readerPublicationDefaultLocatorUrl.hashCode()
    result = 31 * result + segments.hashCode()
    result = 31 * result + syncMediaFormat.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SyncMediaTimelineData) return false
    if (approximateDurationMs != other.approximateDurationMs) return false
    if (mediaObjectRefTypes != other.mediaObjectRefTypes) return false
    if (mediaObjects != other.mediaObjects) return false
    if (publicationHashSignature != other.publicationHashSignature) return false
    if (readerDocumentIndexes != other.readerDocumentIndexes) return false
    if (readerPublicationDefaultLocatorUrl != other.readerPublicationDefaultLocatorUrl) return false
    if (segments != other.segments) return false
    if (syncMediaFormat != other.syncMediaFormat) return false
    return true
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): SyncMediaTimelineData {
      // node.get returns null only when the key is absent. An explicit JSON null arrives as a
      // NullNode, passes this check, and asInt turns it into 0, as it does any non-numeric value.
      val approximateDurationMs = node.get("approximateDurationMs").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineData: 'approximateDurationMs'")
          }
          it.asInt()
      }
      val mediaObjectRefTypes = node.get("mediaObjectRefTypes").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineData: 'mediaObjectRefTypes'")
          }
          // Iterating a JsonNode visits the elements of an array; a scalar node has none, so a
          // number or string here yields an empty list instead of an error.
          it.map {
            SyncMediaObjectRefType.parse(it)
          }
      }
      val mediaObjects = node.get("mediaObjects").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineData: 'mediaObjects'")
          }
          it.map {
              val value = it
              // Each element must be a JSON object because SyncMediaObjectData.parse takes an
              // ObjectNode; one non-object element aborts the whole parse.
              if (value is ObjectNode) {
                  SyncMediaObjectData.parse(value)
              } else {
                  throw IOException("JsonParser: Expected an object when parsing SyncMediaObjectData. Actual: $value")
              }
          }
      }
      val publicationHashSignature = node.get("publicationHashSignature").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineData: 'publicationHashSignature'")
          }
          it.asText()
      }
      val readerDocumentIndexes = node.get("readerDocumentIndexes").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineData: 'readerDocumentIndexes'")
          }
          it.map {
            it.asInt()
          }
      }
      val readerPublicationDefaultLocatorUrl = node.get("readerPublicationDefaultLocatorUrl").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineData: 'readerPublicationDefaultLocatorUrl'")
          }
          it.asText()
      }
      val segments = node.get("segments").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineData: 'segments'")
          }
          it.map {
              val value = it
              if (value is ObjectNode) {
                  SyncMediaSegmentData.parse(value)
              } else {
                  throw IOException("JsonParser: Expected an object when parsing SyncMediaSegmentData. Actual: $value")
              }
          }
      }
      val syncMediaFormat = node.get("syncMediaFormat").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineData: 'syncMediaFormat'")
          }
          SyncMediaFormat.parse(it)
      }

      return SyncMediaTimelineData(
              approximateDurationMs,
              mediaObjectRefTypes,
              mediaObjects,
              publicationHashSignature,
              readerDocumentIndexes,
              readerPublicationDefaultLocatorUrl,
              segments,
              syncMediaFormat
      )
    }
  }
}
