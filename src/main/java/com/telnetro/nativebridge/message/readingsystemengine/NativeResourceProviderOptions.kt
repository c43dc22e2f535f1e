/*
 * Holds the options for a native resource provider and converts them to and from JSON with
 * Jackson. serialize writes the fields into an object the caller has already opened. parse
 * rebuilds an instance from an ObjectNode and requires every key to be present, even when
 * resourceManifest is null. Each manifest entry is written as its own object around
 * ResourceMetadata.serialize and read back through ParseUtils.parseResourceMetadata, so both
 * directions must use the same field names.
 */
package com.telnetro.nativebridge.message.readingsystemengine

import app.iterators.CollectionUtils2
import resource.ResourceMetadata
import parsing.ParseUtils
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import java.util.ArrayList

data class NativeResourceProviderOptions(

    val id: Int,
    val baseUrl: String,
    val resourceManifest: List<ResourceMetadata>?,
    val useXTelnetroRangeHeader: Boolean,
    val allowRequestsFromHtmlElements: Boolean,
) {

    /**
     * Writes only field names and values, so the caller must open and close the enclosing object,
     * as the loop below does for each manifest entry.
     */
    @Throws(IOException::class)
    fun serialize(jsonGenerator: JsonGenerator) {

        jsonGenerator.writeFieldName("id")
        jsonGenerator.writeNumber(this.id)

        jsonGenerator.writeFieldName("baseUrl")
        jsonGenerator.writeString(this.baseUrl)

        val resourceManifest = this.resourceManifest

        // A null manifest is written as an explicit JSON null rather than left out, because parse
        // throws when the key is missing.
        if (resourceManifest != null) {
            jsonGenerator.writeFieldName("resourceManifest")
            jsonGenerator.writeStartArray()

            for (resourceMetadataItem1 in resourceManifest) {
                // The start and end object markers are written here because
                // ResourceMetadata.serialize is called for the entry's fields.
                jsonGenerator.writeStartObject()
                resourceMetadataItem1.serialize(jsonGenerator)
                jsonGenerator.writeEndObject()
            }

            jsonGenerator.writeEndArray()
        } else {
            jsonGenerator.writeNullField("resourceManifest")
        }

        jsonGenerator.writeFieldName("useXTelnetroRangeHeader")
        jsonGenerator.writeBoolean(this.useXTelnetroRangeHeader)

        jsonGenerator.writeFieldName("allowRequestsFromHtmlElements")
        jsonGenerator.writeBoolean(this.allowRequestsFromHtmlElements)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): NativeResourceProviderOptions {

            // Each absent key throws IOException, but a value of the wrong type is not rejected:
            // asInt, asText and asBoolean coerce it, so the text "abc" for id becomes 0.
            val idNode = node.get("id") ?: throw IOException(
                "JsonParser: Property missing when parsing NativeResourceProviderOptions: 'id'"
            )
            val idNodeParsed = idNode.asInt()

            val baseUrlNode = node.get("baseUrl") ?: throw IOException(
                "JsonParser: Property missing when parsing NativeResourceProviderOptions: 'baseUrl'"
            )
            val baseUrlNodeParsed = baseUrlNode.asText()

            val resourceManifestNode = node.get("resourceManifest") ?: throw IOException(
                "JsonParser: Property missing when parsing NativeResourceProviderOptions: 'resourceManifest'"
            )
            val resourceManifestNodeParsed: ArrayList<ResourceMetadata>?
            if (resourceManifestNode.isNull) {
                resourceManifestNodeParsed = null
            } else {
                // The capacity only sizes the list and does not limit how many entries the loop
                // adds.
                resourceManifestNodeParsed = ArrayList<ResourceMetadata>(
                    CollectionUtils2.sizeOrDefault(resourceManifestNode, 10)
                )
                for (node in resourceManifestNode) {
                    // This loop variable shadows the outer node, and any element that is not an
                    // object stops the whole parse with an IOException naming that element.
                    if (node !is ObjectNode) {
                        throw IOException(
                            "JsonParser: Expected an object when parsing ResourceMetadata. Actual: $node"
                        )
                    }
                    resourceManifestNodeParsed.add(
                        ParseUtils.parseResourceMetadata(node)
                    )
                }
            }

            val useXTelnetroRangeHeaderNode = node.get("useXTelnetroRangeHeader") ?: throw IOException(
                "JsonParser: Property missing when parsing NativeResourceProviderOptions: 'useXTelnetroRangeHeader'"
            )
            val useXTelnetroRangeHeaderNodeParsed = useXTelnetroRangeHeaderNode.asBoolean()

            val allowRequestsFromHtmlElementsNode = node.get("allowRequestsFromHtmlElements") ?: throw IOException(
                "JsonParser: Property missing when parsing NativeResourceProviderOptions: 'allowRequestsFromHtmlElements'"
            )
            val allowRequestsFromHtmlElementsNodeParsed = allowRequestsFromHtmlElementsNode.asBoolean()
            // The arguments follow the constructor's declared order.
            return NativeResourceProviderOptions(
                idNodeParsed,
                baseUrlNodeParsed,
                resourceManifestNodeParsed,
                useXTelnetroRangeHeaderNodeParsed,
                allowRequestsFromHtmlElementsNodeParsed
            )
        }
    }
}
