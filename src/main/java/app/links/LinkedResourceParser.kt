/*
 * Turns one JSON object node into a LinkedResourceDataInternal, reading each property only when it
 * is present and leaving it null otherwise. Nested alternate entries go back through parse, so
 * alternates can nest to any depth, while localizable text goes through
 * AppUtils.parseLocalizableString. A wrongly shaped element or a missing url throws IOException,
 * so the caller gets either a whole record or none.
 */
package app.links

import app.helpers.AppUtils
import app.manifest.LinkedResourceDataInternal
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import app.zip2.EndRecordTypeReference
import java.io.IOException

/** Reads one linked resource (a manifest's links, readingOrder or resources entry). */
object LinkedResourceParser {

    /** Only "url" is required; list properties take each element's text, or a parsed object. */
    @JvmStatic
    @Throws(IOException::class)
    fun parse(node: ObjectNode): LinkedResourceDataInternal {
        val alternate = node.get("alternate")?.mapTo(ArrayList()) { item ->
            if (item !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing WpLinkedResourceDataInternal. Actual: $item")
            }
            parse(item)
        }
        // description must be one object, whereas name is a list of such objects.
        val description = node.get("description")?.let { summary ->
            if (summary !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing WpLocalizableString. Actual: $summary")
            }
            AppUtils.parseLocalizableString(summary)
        }
        // extraProperties is converted whole into a map, and its entries are not checked.
        @Suppress("UNCHECKED_CAST")
        val extraProperties = node.get("extraProperties")?.let { extra ->
            ObjectMapper().convertValue(extra, EndRecordTypeReference()) as Map<String, Any?>?
        }
        val name = node.get("name")?.mapTo(ArrayList<Any>()) { item ->
            if (item !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing WpLocalizableString. Actual: $item")
            }
            AppUtils.parseLocalizableString(item)
        }
        // url is checked last, so a malformed alternate, description or name is reported before a
        // missing url.
        val url = node.get("url")
            ?: throw IOException("JsonParser: Property missing when parsing WpLinkedResourceDataInternal: 'url'")
        return LinkedResourceDataInternal(
            alternate = alternate,
            description = description,
            duration = node.get("duration")?.asText(),
            encodingFormat = node.get("encodingFormat")?.asText(),
            extraProperties = extraProperties,
            integrity = node.get("integrity")?.asText(),
            name = name,
            rel = node.get("rel")?.mapTo(ArrayList<Any>()) { it.asText() },
            type = node.get("type")?.mapTo(ArrayList<Any>()) { it.asText() },
            url = url.asText(),
        )
    }
}
