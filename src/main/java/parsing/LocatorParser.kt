/*
 * Both parsers throw IOException when a required property is absent, so callers meet one failure
 * type; parse, parseSimpleLocator, parseLocator and parseRect only delegate to the two full-named
 * parsers.
 */
package parsing

import app.range.BoundingClientRect
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import locator.SimpleLocatorData
import java.io.IOException

/** Reads locators and client rectangles from the web view's JSON. */
object LocatorParser {
    /** Numbers annotation layers in the order they are made. */
    var idCounter = 0

    @Throws(IOException::class)
    fun parseSimpleLocatorData(node: JsonNode): SimpleLocatorData {
        // An array, text or null node is rejected before any field is read.
        if (node !is ObjectNode) throw IOException("JsonParser: Expected an object when parsing SimpleLocator. Actual: $node")
        val sourceUrl = node.get("sourceUrl")?.asText()
            ?: throw IOException("JsonParser: Property missing when parsing SimpleLocator: 'sourceUrl'")
        val selectors = ArrayList<String>()
        // Missing selectors give an empty list; a text entry keeps its string, while any other
        // entry is kept as its JSON text.
        node.get("selectors")?.forEach { selectors.add(if (it.isTextual) it.asText() else it.toString()) }
        return SimpleLocatorData(selectors, sourceUrl)
    }

    fun parse(node: JsonNode): SimpleLocatorData = parseSimpleLocatorData(node)
    fun parseSimpleLocator(node: JsonNode): SimpleLocatorData = parseSimpleLocatorData(node)
    fun parseLocator(node: JsonNode): SimpleLocatorData = parseSimpleLocatorData(node)

    @Throws(IOException::class)
    fun parseBoundingClientRect(node: JsonNode): BoundingClientRect {
        // Only an absent property throws; a present value that is not numeric becomes 0.0 through
        // Jackson's asDouble.
        fun number(name: String) = node.get(name)?.asDouble()
            ?: throw IOException("JsonParser: Property missing when parsing BoundingClientRect: '$name'")
        return BoundingClientRect(number("x"), number("y"), number("width"), number("height"))
    }

    fun parseRect(node: JsonNode): BoundingClientRect = parseBoundingClientRect(node)
}
