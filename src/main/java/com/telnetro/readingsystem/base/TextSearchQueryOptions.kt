/*
 * Bundles the matching options for a text search (case, diacritic and whitespace handling, plus
 * nested result-output options) and converts them to and from Jackson JSON. Every field has a
 * default, and parse applies the same defaults when a field is absent, so an empty JSON object
 * yields the same value as TextSearchQueryOptions(). serialize writes every field, including
 * defaults, into an object the caller opens and closes.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class TextSearchQueryOptions(
  /**
   * Whether to ignore casing when matching strings.
   */
  public val ignoreCase: Boolean = true,
  /**
   * Whether to ignore diacritics when matching strings.
   */
  public val ignoreDiacritics: Boolean = false,
  /**
   * Options to control the output of search results
   */
  public val searchResultOptions: TextSearchResultOptions = TextSearchResultOptions(),
  /**
   * Specifies how to handle whitespace in the search query.
   */
  public val whitespaceMode: TextSearchQueryWhitespaceMode = TextSearchQueryWhitespaceMode.COLLAPSE
) {
  public fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("ignoreCase")
    generator.writeBoolean(this.ignoreCase)
    generator.writeFieldName("ignoreDiacritics")
    generator.writeBoolean(this.ignoreDiacritics)
    // The nested options write only their fields, so this method opens and closes the inner object
    // around them.
    generator.writeFieldName("searchResultOptions")
    generator.writeStartObject()
    this.searchResultOptions.serialize(generator)
    generator.writeEndObject()
    generator.writeFieldName("whitespaceMode")
    // The enum's own serialize supplies the value for this field name.
    this.whitespaceMode.serialize(generator)
  }

  public companion object {
    public fun parse(`object`: ObjectNode): TextSearchQueryOptions {
      val ignoreCase: Boolean = run {
        val property = `object`.get("ignoreCase")
        if (property == null) {
          // A missing ignoreCase means case-insensitive matching, the same default the constructor
          // uses.
          true
        } else{
          property.asBoolean()
        }
      }
      val ignoreDiacritics: Boolean = run {
        val property = `object`.get("ignoreDiacritics")
        if (property == null) {
          false
        } else{
          property.asBoolean()
        }
      }
      val searchResultOptions: TextSearchResultOptions = run {
        val property = `object`.get("searchResultOptions")
        if (property == null) {
          // An absent searchResultOptions uses the result defaults, which are word-boundary
          // expansion and 40 characters on each side. A present but partial object is filled by
          // TextSearchResultOptions.parse with those same defaults.
          TextSearchResultOptions()
        } else{
          if (property !is ObjectNode) {
            throw java.io.IOException("JsonParser: Expected an object when parsing TextSearchResultOptions. Actual: ${property}")
          }
          TextSearchResultOptions.parse(property)
        }
      }
      val whitespaceMode: TextSearchQueryWhitespaceMode = run {
        val property = `object`.get("whitespaceMode")
        if (property == null) {
          TextSearchQueryWhitespaceMode.COLLAPSE
        } else{
          TextSearchQueryWhitespaceMode.parse(property)
        }
      }
      return TextSearchQueryOptions(ignoreCase = ignoreCase, ignoreDiacritics = ignoreDiacritics,
          searchResultOptions = searchResultOptions, whitespaceMode = whitespaceMode)
    }
  }
}
