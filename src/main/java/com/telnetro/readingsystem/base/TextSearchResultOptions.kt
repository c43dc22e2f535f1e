package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class TextSearchResultOptions(
  /**
   * How to expand the rendered text of the search results.
   */
  public val expandMode: TextSearchResultExpandMode =
      TextSearchResultExpandMode.EXPAND_TO_WORD_BOUNDARY,
  /**
   * The returned search results will contain rendered text (and the matched range) that has this
   *     number of characters after the match.
   */
  public val numberOfCharactersAfter: Int = 40,
  /**
   * The returned search results will contain rendered text (and the matched range) that has this
   *     number of characters before the match.
   */
  public val numberOfCharactersBefore: Int = 40
) {
  /**
   * Writes fields only. The caller, such as TextSearchQueryOptions.serialize, supplies the
   * enclosing braces.
   */
  public fun serialize(generator: JsonGenerator) {
    generator.writeFieldName("expandMode")
    this.expandMode.serialize(generator)
    generator.writeFieldName("numberOfCharactersAfter")
    generator.writeNumber(this.numberOfCharactersAfter)
    generator.writeFieldName("numberOfCharactersBefore")
    generator.writeNumber(this.numberOfCharactersBefore)
  }

  public companion object {
    /**
     * Absent keys fall back to the constructor defaults, so parsing {} equals
     * TextSearchResultOptions(): word-boundary expansion with 40 characters on each side.
     */
    public fun parse(`object`: ObjectNode): TextSearchResultOptions {
      val expandMode: TextSearchResultExpandMode = run {
        val property = `object`.get("expandMode")
        if (property == null) {
          TextSearchResultExpandMode.EXPAND_TO_WORD_BOUNDARY
        } else{
          TextSearchResultExpandMode.parse(property)
        }
      }
      val numberOfCharactersAfter: Int = run {
        val property = `object`.get("numberOfCharactersAfter")
        if (property == null) {
          40
        } else{
          // The value is not range-checked. A negative number, or JSON null read as 0, passes
          // through unchanged.
          property.asInt()
        }
      }
      val numberOfCharactersBefore: Int = run {
        val property = `object`.get("numberOfCharactersBefore")
        if (property == null) {
          40
        } else{
          property.asInt()
        }
      }
      return TextSearchResultOptions(expandMode = expandMode, numberOfCharactersAfter =
          numberOfCharactersAfter, numberOfCharactersBefore = numberOfCharactersBefore)
    }
  }
}
