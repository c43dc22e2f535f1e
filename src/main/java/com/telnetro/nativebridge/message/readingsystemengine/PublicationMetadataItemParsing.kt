/*
 * Rebuilds a `PublicationMetadataItem` from a Jackson object tree. `parse` reads `content`,
 * `contentScheme`, `property` and `refinedBy`, and calls itself for every element of `refinedBy`,
 * so refinements nest to any depth. One helper reads an RDFa property, and the other throws
 * `IOException` for an absent required key. An absent or JSON-null optional field becomes null,
 * and an absent `refinedBy` becomes an empty list.
 */
package com.telnetro.nativebridge.message.readingsystemengine

import app.range.LocalizableString
import app.range.ReadingDirection
import app.reader.content.PublicationMetadataItem
import app.reader.content.RdfaProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** Reads a publication metadata item as PublicationMetadataItem.writeJson writes it. */
internal object PublicationMetadataItemParsing {
    /**
     * For example, an object with `content` {value "x"} and `property` {name "title"} gives `dir`
     * and `lang` null, no `contentScheme` and no refinements. A `dir` text that is not in
     * `ReadingDirection.byValue` also ends up null rather than failing. A `refinedBy` element that
     * is not an object throws.
     */
    @Throws(IOException::class)
    fun parse(node: ObjectNode): PublicationMetadataItem = PublicationMetadataItem(
        content = required(node, "content").let { content ->
            LocalizableString(
                content["dir"]?.takeUnless { it.isNull }?.let { ReadingDirection.byValue[it.asText()] },
                content["lang"]?.takeUnless { it.isNull }?.asText(),
                required(content, "value").asText(),
            )
        },
        contentScheme = node["contentScheme"]?.takeUnless { it.isNull }?.let { property(it) },
        property = property(required(node, "property")),
        refinedBy = node["refinedBy"]?.map {
            parse(it as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing PublicationMetadataItem. Actual: $it"))
        } ?: emptyList(),
    )

    private fun property(node: JsonNode) = RdfaProperty(
        required(node, "name").asText(),
        node["namespace"]?.takeUnless { it.isNull }?.asText(),
    )

    /**
     * Catches only a key that is absent from the node; the message names the missing key.
     */
    private fun required(node: JsonNode, name: String): JsonNode =
        node[name] ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: '$name'")
}
