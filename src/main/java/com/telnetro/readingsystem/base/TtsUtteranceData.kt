/*
 * Describes one utterance, two integers, optional element node data and a LocalizableString text,
 * and writes it to or reads it from Jackson JSON. Unlike optional fields in the neighbouring
 * types, nodeData is never omitted: serialize writes null explicitly and parse insists on the key,
 * so the two agree on a round trip.
 */
package com.telnetro.readingsystem.base

import app.range.LocalizableString
import serialization.LocalizableStringParser
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class TtsUtteranceData(
    val charOffset: kotlin.Int,
    val id: kotlin.Int,
    val nodeData: com.telnetro.readingsystem.base.EngineEventTargetXmlElementNodeData?,
    val text: LocalizableString
) {

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("charOffset")
        generator.writeNumber(charOffset)

        generator.writeFieldName("id")
        generator.writeNumber(id)

        // The elvis branch runs only when nodeData is null and writes "nodeData": null, which
        // parse needs because it treats a missing key as an error.
        nodeData?.let { 
            generator.writeFieldName("nodeData")
            generator.writeStartObject()
            it.serialize(generator)
            generator.writeEndObject()
        } ?: generator.writeNullField("nodeData")

        // The text object's contents come from LocalizableString.writeJson, inside braces opened
        // and closed here.
        generator.writeFieldName("text")
        generator.writeStartObject()
        text.writeJson(generator)
        generator.writeEndObject()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): TtsUtteranceData {
            val charOffsetNode = node.get("charOffset") ?: throw IOException("JsonParser: Property missing when parsing TtsUtteranceData: 'charOffset'")
            val charOffset = charOffsetNode.asInt()

            val idNode = node.get("id") ?: throw IOException("JsonParser: Property missing when parsing TtsUtteranceData: 'id'")
            val id = idNode.asInt()

            // The key must exist: {"nodeData": null} parses to null, a missing key throws, and a
            // non-object value such as a string or number also throws.
            val nodeDataNode = node.get("nodeData") ?: throw IOException("JsonParser: Property missing when parsing TtsUtteranceData: 'nodeData'")
            val nodeData = when {
                nodeDataNode.isNull -> {
                    null
                }
                nodeDataNode is ObjectNode -> {
                    EngineEventTargetXmlElementNodeData.parse(nodeDataNode)
                }
                else -> {
                    throw IOException("JsonParser: Expected an object when parsing EngineEventTargetXmlElementNodeData. Actual: ${nodeDataNode}")
                }
            }

            val textNode = node.get("text") ?: throw IOException("JsonParser: Property missing when parsing TtsUtteranceData: 'text'")
            // text has no null branch, so a JSON null here is rejected like any other non-object
            // value.
            val text = when {
                textNode is ObjectNode -> {
                    LocalizableStringParser.parse(textNode)
                }
                else -> {
                    throw IOException("JsonParser: Expected an object when parsing LocalizableString. Actual: ${textNode}")
                }
            }

            return TtsUtteranceData(
                charOffset=charOffset,
                id=id,
                nodeData=nodeData,
                text=text
            )
        }
    }
}
