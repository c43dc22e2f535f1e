/*
 * Builds an EpubPublication from a JSON object. Every required key goes through required, and
 * nested objects go through asObject. Field values are parsed by DirectionParsing,
 * PresentationParsing, RemoteConfigParser, ContentDocumentParsing and
 * PublicationMetadataItemParsing. A missing key, or a non-object where an object is expected, ends
 * the parse with IOException.
 */
package epub

import app.config.RemoteConfigParser
import app.publication2.EpubPublication
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.readingsystemengine.PublicationMetadataItemParsing
import content.ContentDocumentParsing
import direction.DirectionParsing
import presentation.PresentationParsing
import java.io.IOException

/** Reads EPUB publication data as EpubPublication.writeJson writes it (the load responses carry it). */
object EpubParsing {
    @Throws(IOException::class)
    fun parseEpub(node: ObjectNode): EpubPublication {
        // metadata must be an object. Its inner keys are checked later by required, so an error
        // names only the key, such as 'all', and not the metadata object it belongs to.
        val metadata = objectAt(node, "metadata")
        // The arguments are positional, so their order must match EpubPublication's constructor.
        // coverImageUrl and uniqueIdentifier become null when missing or JSON null. map walks a
        // node's elements: an array gives its items, but a scalar gives none, so a spine sent as a
        // string parses as empty.
        return EpubPublication(
            RemoteConfigParser.parseContentDocumentLayout(required(node, "defaultLayout")),
            required(node, "hashSignature").asText(),
            DirectionParsing.parsePageProgressionDirection(required(node, "pageProgressionDirection")),
            PresentationParsing.parseFlowMode(required(node, "preferredFlowMode")),
            PresentationParsing.parseOrientation(required(node, "preferredOrientation")),
            RemoteConfigParser.parseSyntheticSpreadBehavior(required(node, "preferredSyntheticSpreadBehavior")),
            ArrayList(required(node, "spine").map { ContentDocumentParsing.parseContentDocument(asObject(it)) }),
            node["coverImageUrl"]?.takeUnless { it.isNull }?.asText(),
            EpubPublicationMetadataData(
                required(metadata, "all").map { PublicationMetadataItemParsing.parse(asObject(it)) },
                required(metadata, "identifierIndexes").map { it.asInt() },
                required(metadata, "languageIndexes").map { it.asInt() },
                required(metadata, "titleIndexes").map { it.asInt() },
                metadata["uniqueIdentifier"]?.takeUnless { it.isNull }?.let { PublicationMetadataItemParsing.parse(asObject(it)) },
            ),
        )
    }

    /**
     * Only an absent key throws. A JSON null comes back as a node and then fails in asObject or
     * yields Jackson's fallback value.
     */
    private fun required(node: JsonNode, name: String): JsonNode =
        node[name] ?: throw IOException("JsonParser: Property missing when parsing Epub: '$name'")

    private fun objectAt(node: JsonNode, name: String): ObjectNode = asObject(required(node, name))

    /**
     * The safe cast turns any non-object, including JSON null, into an IOException that prints the
     * node.
     */
    private fun asObject(node: JsonNode): ObjectNode =
        node as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing Epub. Actual: $node")
}
