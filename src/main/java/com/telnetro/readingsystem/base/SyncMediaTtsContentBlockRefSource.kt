/*
 * Holds one record of five integer and string fields and converts it to and from Jackson JSON.
 * serialize writes the fields as name/value pairs into an object the caller has already opened, so
 * the caller must call writeStartObject before it and writeEndObject after it. parse reads the
 * same five names from an ObjectNode and throws IOException as soon as one is absent. There are no
 * defaults, so every field is required.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class SyncMediaTtsContentBlockRefSource(
  /**
   * The [ContentBlock] ID.
   */
  public val contentBlockId: Int,
  public val endOffset: Int,
  public val srcMap: String,
  public val startOffset: Int,
  public val ttsOffset: Int
) {
  /**
   * Writes the fields in alphabetical name order, the same order parse reads them, and neither
   * opens nor closes the enclosing object.
   */
  public fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("contentBlockId")
    generator.writeNumber(this.contentBlockId)
    generator.writeFieldName("endOffset")
    generator.writeNumber(this.endOffset)
    generator.writeFieldName("srcMap")
    generator.writeString(this.srcMap)
    generator.writeFieldName("startOffset")
    generator.writeNumber(this.startOffset)
    generator.writeFieldName("ttsOffset")
    generator.writeNumber(this.ttsOffset)
  }

  public companion object {
    /**
     * An explicit JSON null passes each missing check, because Jackson returns a NullNode rather
     * than Kotlin null; asInt then yields 0 for it.
     */
    public fun parse(`object`: ObjectNode): SyncMediaTtsContentBlockRefSource {
      val contentBlockId: Int = run {
        val property = `object`.get("contentBlockId")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaTtsContentBlockRefSource: 'contentBlockId'")
        }
        // asInt coerces rather than rejects: a numeric string such as "12" gives 12, and a
        // non-numeric value gives 0 instead of failing.
        property.asInt()
      }
      val endOffset: Int = run {
        val property = `object`.get("endOffset")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaTtsContentBlockRefSource: 'endOffset'")
        }
        property.asInt()
      }
      val srcMap: String = run {
        val property = `object`.get("srcMap")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaTtsContentBlockRefSource: 'srcMap'")
        }
        // asText returns the text of a string node and the printed form of a number node, so 5
        // becomes "5".
        property.asText()
      }
      val startOffset: Int = run {
        val property = `object`.get("startOffset")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaTtsContentBlockRefSource: 'startOffset'")
        }
        property.asInt()
      }
      val ttsOffset: Int = run {
        val property = `object`.get("ttsOffset")
        if (property == null) {
          throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaTtsContentBlockRefSource: 'ttsOffset'")
        }
        property.asInt()
      }
      return SyncMediaTtsContentBlockRefSource(contentBlockId = contentBlockId, endOffset = endOffset,
          srcMap = srcMap, startOffset = startOffset, ttsOffset = ttsOffset)
    }
  }
}
