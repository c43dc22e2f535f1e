/*
 * Converts a mark record, holding attributes, a start and an end offset and a type, between
 * Jackson JSON and a data class. parse requires all four keys and hands attributes and type to
 * their own parsers. serialize writes the four fields inside an object the caller has already
 * opened, which is how ContentBlockData emits each of its marks.
 */
package com.telnetro.readingsystem.base

import app.range.AttributeData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import parsing.JsonParsers

@Suppress("FunctionName")
public data class ContentBlockMarkData (
    val attributes: List<AttributeData>,
    val endOffset: Int,
    val startOffset: Int,
    val type: ContentBlockMarkType,
) {

public companion object {
    /**
     * Throws IOException on any missing key or on an attributes entry that is not a JSON object;
     * the two offsets are read independently with asInt.
     */
    @Throws(IOException::class)
    public fun parse(node: ObjectNode): ContentBlockMarkData {
        return ContentBlockMarkData(
            attributes = (
                node.get("attributes")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockMarkData: 'attributes'")
                ).map {
                    if(it !is ObjectNode) { throw IOException("JsonParser: Expected an object when parsing AttributeData. Actual: ${it}") }
                    JsonParsers.parseAttributeData(it)
                },

            endOffset = (
                node.get("endOffset")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockMarkData: 'endOffset'")
                ).asInt(),

            startOffset = (
                node.get("startOffset")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockMarkData: 'startOffset'")
                ).asInt(),

            type = (
                node.get("type")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockMarkData: 'type'")
                ).let {
                    ContentBlockMarkType.parse(it)
                },
        )

    }

}
    /**
     * Emits attributes as an array of objects, each wrapped in its own start and end object calls,
     * then the offsets as numbers and the type through its own serialize; the enclosing braces are
     * left to the caller.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        with (generator) {
            writeFieldName("attributes")
            writeStartArray()
            attributes.forEach {
                writeStartObject()
                it.serialize(this)
                writeEndObject()
            }
            writeEndArray()

            writeFieldName("endOffset")
            writeNumber(endOffset)

            writeFieldName("startOffset")
            writeNumber(startOffset)

            writeFieldName("type")
            type.serialize(this)
        }
    }

}
