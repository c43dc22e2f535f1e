package parsing

import app.range.AttributeData
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** Reads the element attributes the web view reports with content blocks and event targets. */
object JsonParsers {
    @Throws(IOException::class)
    fun parseAttributeData(node: ObjectNode): AttributeData = AttributeData(
        name = node.get("name")?.asText() ?: throw IOException("JsonParser: Property missing when parsing AttributeData: 'name'"),
        namespace = node.get("namespace")?.takeUnless { it.isNull }?.asText(),
        value = node.get("value")?.asText() ?: throw IOException("JsonParser: Property missing when parsing AttributeData: 'value'")
    )
}
