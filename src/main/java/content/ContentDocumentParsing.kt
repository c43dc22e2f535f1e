/*
 * Builds a ContentDocumentData from one spine entry's JSON object. Required keys are fetched
 * through a local helper that throws IOException naming the key. Layout and synthetic spread
 * behavior go to RemoteConfigParser, and pageSpreadSlot is matched against PageSpreadSlot values
 * by its text.
 */
package content

import app.config.RemoteConfigParser
import app.reader.content.ContentDocumentData
import app.reader.content.PageSpreadSlot
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** Reads one spine entry of publication data, the fields Publication2.writeJson writes. */
object ContentDocumentParsing {
    @Throws(IOException::class)
    fun parseContentDocument(node: ObjectNode): ContentDocumentData {
        // Only an absent key throws. A key holding JSON null passes, and Jackson's asText,
        // asBoolean and asInt then return "null", false and 0.
        fun field(name: String): JsonNode =
            node[name] ?: throw IOException("JsonParser: Property missing when parsing ContentDocumentData: '$name'")
        // mediaType is the only optional field: a missing key and a JSON null both give null. An
        // unknown pageSpreadSlot text throws.
        return ContentDocumentData(
            contentUrl = field("contentUrl").asText(),
            hasRemoteResources = field("hasRemoteResources").asBoolean(),
            inLinearContent = field("inLinearContent").asBoolean(),
            indexInSpine = field("indexInSpine").asInt(),
            layout = RemoteConfigParser.parseContentDocumentLayout(field("layout")),
            mediaType = node["mediaType"]?.takeUnless { it.isNull }?.asText(),
            pageSpreadSlot = PageSpreadSlot.entries.firstOrNull { it.value == field("pageSpreadSlot").asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for PageSpreadSlot: '${node["pageSpreadSlot"]}'"),
            scripted = field("scripted").asBoolean(),
            syntheticSpreadBehavior = RemoteConfigParser.parseSyntheticSpreadBehavior(field("syntheticSpreadBehavior")),
        )
    }
}
