/*
 * Holds a source URL and its list of selectors and writes both into a JSON object that the caller
 * has already opened and will close.
 */
package locator

import com.fasterxml.jackson.core.JsonGenerator

data class SimpleLocatorData(
  val selectors: ArrayList<String>,
  val sourceUrl: String
) {
  /** The selectors under the name the free-limit check (DynamicLambda kind 2) reads. */
  val blockIndices get() = selectors

  fun writeJson(generator: JsonGenerator) {
    generator.writeFieldName("sourceUrl")
    generator.writeString(sourceUrl)
    generator.writeFieldName("selectors")
    generator.writeStartArray()
    for (selector in selectors)
      generator.writeString(selector)
    generator.writeEndArray()
  }

  /**
   * The hash multiplies the URL's hash by 31 and adds the selectors' hash.
   */
  override fun hashCode(): Int = sourceUrl.hashCode() * 31 + selectors.hashCode()

  override fun toString(): String = "SimpleLocatorData(sourceUrl=$sourceUrl, selectors=$selectors)"
}
