/*
 * Holds one search hit: its locator, the matched text with the text around it, and the index of
 * the spine document it came from. serialize and parse use the same five keys, so an item written
 * by one is read back by the other. The locator is handed to its own writer and parser.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import locator.SimpleLocatorData
import parsing.LocatorParser

public data class SearchResultItem(
    public val locator: SimpleLocatorData,
    public val matchingText: String,
    public val readerDocumentIndexInSpine: Int,
    public val textAfter: String,
    public val textBefore: String
) {
    /**
     * Writes fields only, not the enclosing object, so the caller opens and closes it; the locator
     * is the one nested object.
     */
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("locator")
        generator.writeStartObject()
        // writeJson fills in the locator's fields between the start and end written here.
        locator.writeJson(generator)
        generator.writeEndObject()
        generator.writeFieldName("matchingText")
        generator.writeString(matchingText)
        generator.writeFieldName("readerDocumentIndexInSpine")
        generator.writeNumber(readerDocumentIndexInSpine)
        generator.writeFieldName("textAfter")
        generator.writeString(textAfter)
        generator.writeFieldName("textBefore")
        generator.writeString(textBefore)
    }

    public companion object {
        public fun parse(node: ObjectNode): SearchResultItem {
            val locatorNode = node.get("locator") ?: throw IOException("JsonParser: Property missing when parsing SearchResultItem: 'locator'")
            // A locator that is present but not an object, such as a string or an array, is
            // rejected before LocatorParser sees it.
            if (locatorNode !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $locatorNode")
            }
            val locator = LocatorParser.parseSimpleLocatorData(locatorNode)
            val matchingTextNode = node.get("matchingText") ?: throw IOException("JsonParser: Property missing when parsing SearchResultItem: 'matchingText'")
            val matchingText = matchingTextNode.asText()
            val readerDocumentIndexInSpineNode = node.get("readerDocumentIndexInSpine") ?: throw IOException("JsonParser: Property missing when parsing SearchResultItem: 'readerDocumentIndexInSpine'")
            // asInt gives 0 for a value that is neither a number nor numeric text, so a malformed
            // index reads as 0 rather than failing.
            val readerDocumentIndexInSpine = readerDocumentIndexInSpineNode.asInt()
            val textAfterNode = node.get("textAfter") ?: throw IOException("JsonParser: Property missing when parsing SearchResultItem: 'textAfter'")
            val textAfter = textAfterNode.asText()
            val textBeforeNode = node.get("textBefore") ?: throw IOException("JsonParser: Property missing when parsing SearchResultItem: 'textBefore'")
            val textBefore = textBeforeNode.asText()
            return SearchResultItem(
                locator,
                matchingText,
                readerDocumentIndexInSpine,
                textAfter,
                textBefore
            )
        }
    }
}
