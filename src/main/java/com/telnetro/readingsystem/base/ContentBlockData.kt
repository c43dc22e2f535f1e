/*
 * Maps one block of a nested block tree to and from Jackson JSON: parse builds an instance from an
 * ObjectNode, and serialize writes the same properties back through a JsonGenerator. Every
 * property key must be present on input, and serialize writes every key, using an explicit JSON
 * null for parentId and resourceHrefs when they are null. As a result, serialize's output, once
 * wrapped in an object, can be read back by parse. Nested values are handled by the parse and
 * serialize methods of their own types, and children recurse into this class, so one call handles
 * a whole subtree.
 */
package com.telnetro.readingsystem.base

import app.range.AttributeData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import parsing.JsonParsers

/**
 * Immutable value for one block; because children holds full nested instances, the data class
 * equality and hashing compare the whole subtree.
 */
@Suppress("FunctionName")
public data class ContentBlockData (
    val attributes: List<AttributeData>,
    val blockClass: ContentBlockClass,
    val blockType: ContentBlockDataBlockType,

    /**
    * The sequence of this block's children in the block hierarchy.
    */
    val children: List<ContentBlockData>,
    val id: Int,
    val marks: List<ContentBlockMarkData>,
    val parentId: Int?,

    /**
    * The hrefs of the resources found within this block, or null if none were given.
    */
    val resourceHrefs: List<String>?,
    val textContent: String,
) {

public companion object {
    /**
     * Throws IOException when any key is absent or when an entry of attributes, children or marks
     * is not a JSON object; an IOException from parsing a child propagates out unchanged.
     */
    @Throws(IOException::class)
    public fun parse(node: ObjectNode): ContentBlockData {
        return ContentBlockData(
            attributes = (
                node.get("attributes")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'attributes'")
                ).map {
                    if(it !is ObjectNode) { throw IOException("JsonParser: Expected an object when parsing AttributeData. Actual: ${it}") }
                    JsonParsers.parseAttributeData(it)
                },

            blockClass = (
                node.get("blockClass")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'blockClass'")
                ).let {
                    ContentBlockClass.parse(it)
                },

            blockType = (
                node.get("blockType")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'blockType'")
                ).let {
                    ContentBlockDataBlockType.parse(it)
                },

            children = (
                node.get("children")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'children'")
                ).map {
                    // Recursion depth equals the nesting depth of the JSON tree, so each level of
                    // children uses one more stack frame.
                    if(it !is ObjectNode) { throw IOException("JsonParser: Expected an object when parsing ContentBlockData. Actual: ${it}") }
                    ContentBlockData.parse(it)
                },

            id = (
                node.get("id")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'id'")
                ).asInt(),

            marks = (
                node.get("marks")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'marks'")
                ).map {
                    if(it !is ObjectNode) { throw IOException("JsonParser: Expected an object when parsing ContentBlockMarkData. Actual: ${it}") }
                    ContentBlockMarkData.parse(it)
                },

            parentId = (
                node.get("parentId")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'parentId'")
                ).let {
                    // The key itself is still required; only an explicit null maps to a null
                    // parentId, so {"parentId": null} gives null while a missing key throws above.
                    if(it.isNull) {
                        return@let null
                    }

                    it.asInt()
                },

            resourceHrefs = (
                node.get("resourceHrefs")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'resourceHrefs'")
                ).let {
                    // An explicit null and an empty array stay distinct: null gives a null list,
                    // [] gives an empty list, and serialize writes each back the same way.
                    if(it.isNull) {
                        return@let null
                    }

                    it.map {
                        // asText turns each element into a string, so a number element 5 becomes
                        // "5" rather than being rejected.
                        it.asText()
                    }
                },

            textContent = (
                node.get("textContent")
                    ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'textContent'")
                ).asText(),
        )

    }

}
    /**
     * Writes only the fields, not the surrounding braces, so the caller must have opened an object
     * first; the nested items below get their own start and end object calls for the same reason.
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

            writeFieldName("blockClass")
            blockClass.serialize(this)

            writeFieldName("blockType")
            blockType.serialize(this)

            writeFieldName("children")
            writeStartArray()
            children.forEach {
                writeStartObject()
                it.serialize(this)
                writeEndObject()
            }
            writeEndArray()

            writeFieldName("id")
            writeNumber(id)

            writeFieldName("marks")
            writeStartArray()
            marks.forEach {
                writeStartObject()
                it.serialize(this)
                writeEndObject()
            }
            writeEndArray()

            // A null parentId still writes the key with a JSON null, because parse throws when the
            // key is missing.
            parentId?.let {
                writeFieldName("parentId")
                writeNumber(it)
            } ?: run {
                writeNullField("parentId")
            }

            resourceHrefs?.let {
                writeFieldName("resourceHrefs")
                writeStartArray()
                it.forEach {
                    writeString(it)
                }
                writeEndArray()
            } ?: run {
                writeNullField("resourceHrefs")
            }

            writeFieldName("textContent")
            writeString(textContent)
        }
    }

}
