/*
 * Converts a target record, which names a content block by id and spine index and adds a character
 * range and an anchor point, between Jackson JSON and a data class. parse requires all five keys,
 * reads the four integers with asInt and passes anchorPoint to its own parser. serialize writes
 * the same keys in the same order into an object the caller has already opened.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

@Suppress("FunctionName")
public data class ContentBlockTargetData (
    /**
    * The anchor point within the targeted content block.
    */
    val anchorPoint: ContentBlockTargetAnchorPoint,

    /**
    * The length, in characters, of the targeted range.
    */
    val charLength: Int,

    /**
    * The character offset of the targeted range.
    */
    val charOffset: Int,

    /**
    * The ID of the targeted content block.
    */
    val contentBlockId: Int,

    /**
    * The index in the spine of the reader document that the targeted content block belongs to.
    */
    val readerDocumentIndexInSpine: Int,
) {

public companion object {
    /**
     * Throws IOException naming the first missing key; for a key that is present, asInt converts
     * whatever value it holds, giving 0 for a value that cannot be read as a number.
     */
    @Throws(IOException::class)
    public fun parse(node: ObjectNode): ContentBlockTargetData {
        return ContentBlockTargetData(
            anchorPoint = (
                node.get("anchorPoint")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'anchorPoint'")
                ).let {
                    ContentBlockTargetAnchorPoint.parse(it)
                },

            charLength = (
                node.get("charLength")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'charLength'")
                ).asInt(),

            charOffset = (
                node.get("charOffset")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'charOffset'")
                ).asInt(),

            contentBlockId = (
                node.get("contentBlockId")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'contentBlockId'")
                ).asInt(),

            readerDocumentIndexInSpine = (
                node.get("readerDocumentIndexInSpine")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'readerDocumentIndexInSpine'")
                ).asInt(),
        )

    }

}
    /**
     * Only fields are written, so this method's output alone is not a complete JSON value; the
     * caller must wrap it in writeStartObject and writeEndObject, as ContentBlockData does for its
     * nested entries.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        with (generator) {
            writeFieldName("anchorPoint")
            anchorPoint.serialize(this)

            writeFieldName("charLength")
            writeNumber(charLength)

            writeFieldName("charOffset")
            writeNumber(charOffset)

            writeFieldName("contentBlockId")
            writeNumber(contentBlockId)

            writeFieldName("readerDocumentIndexInSpine")
            writeNumber(readerDocumentIndexInSpine)
        }
    }

}
