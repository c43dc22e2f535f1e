/*
 * Serializes and parses a reference of type TTS_CONTENT_BLOCK, made of a list of sources and a
 * localizable text. serialize appends these two fields after whatever the base class writes. parse
 * reads only sources and text and leaves the constructor to fix the type. Each source and the text
 * are nested JSON objects whose contents come from their own serialize or parse methods.
 */
package com.telnetro.readingsystem.base

import app.range.LocalizableString
import serialization.LocalizableStringParser

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

class SyncMediaTtsContentBlockRef(
val sources: List<SyncMediaTtsContentBlockRefSource>,
val text: LocalizableString
) : SyncMediaObjectRef(SyncMediaObjectRefType.TTS_CONTENT_BLOCK) {
  @Throws(IOException::class)
  override fun serialize(generator: JsonGenerator) {
    // Called first so that the base class's fields come before sources and text, inside the same
    // object the caller opened.
    super.serialize(generator)
    generator.writeFieldName("sources")
    generator.writeStartArray()
    for (item in sources) {
        generator.writeStartObject()
        item.serialize(generator)
        generator.writeEndObject()
    }
    generator.writeEndArray()
    generator.writeFieldName("text")
    generator.writeStartObject()
        text.serialize(generator)
    generator.writeEndObject()
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): SyncMediaTtsContentBlockRef {
      val sources = node.get("sources").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTtsContentBlockRef: 'sources'")
          }
          it.map {
              val value = it
              if (value is ObjectNode) {
                  SyncMediaTtsContentBlockRefSource.parse(value)
              } else {
                  throw IOException("JsonParser: Expected an object when parsing SyncMediaTtsContentBlockRefSource. Actual: $value")
              }
          }
      }
      val text = node.get("text").let {
          if (it == null) {
              throw IOException("JsonParser: Property missing when parsing SyncMediaTtsContentBlockRef: 'text'")
          }
          val value = it
          if (value is ObjectNode) {
              // LocalizableString is built by the separate LocalizableStringParser and not by a
              // companion parse, but the rule is the same: the text must be a JSON object.
              LocalizableStringParser.parse(value)
          } else {
              throw IOException("JsonParser: Expected an object when parsing LocalizableString. Actual: $value")
          }
      }

      return SyncMediaTtsContentBlockRef(
              sources,
              text
      )
    }
  }
}
