/*
 * Builds a LocalizableString from an object whose only required field is value; dir and lang are
 * optional.
 */
package serialization

import app.range.LocalizableString
import app.range.ReadingDirection
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Reads a text with its language and direction. */
object LocalizableStringParser {
    @Throws(IOException::class)
    fun parse(node: JsonNode): LocalizableString {
        // An absent or null dir gives no direction; a present one must be a key of
        // ReadingDirection.byValue, or IOException is thrown.
        val dir = node.get("dir")?.takeUnless { it.isNull }?.asText()
        return LocalizableString(
            dir?.let { ReadingDirection.byValue[it] ?: throw IOException("JsonParser: Unexpected enum value for TextDirection: '$it'") },
            node.get("lang")?.takeUnless { it.isNull }?.asText(),
            node.get("value")?.asText() ?: throw IOException("JsonParser: Property missing when parsing LocalizableString: 'value'")
        )
    }
}
