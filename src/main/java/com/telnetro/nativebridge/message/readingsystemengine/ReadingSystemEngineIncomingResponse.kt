/*
 * Defines the response messages that the reading system engine sends back across the native
 * bridge, with one subclass per response, each tagged with its own type string passed to the base
 * message. Each subclass pairs a serialize that streams its fields to a Jackson JsonGenerator with
 * a companion parse that rebuilds it from an ObjectNode, so the two must agree on key names and
 * nesting. Parsing stops at the first missing or wrongly shaped property with an IOException, and
 * nested values go to their own parsers. The PDF response differs: its publication is assembled
 * key by key here instead of by one helper.
 */
package com.telnetro.nativebridge.message.readingsystemengine

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.ReaderPublicationData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import content.ContentDocumentParsing
import direction.DirectionParsing
import app.quabetec.QuabeTecEntry
import epub.EpubParsing
import app.config.RemoteConfigParser as LayoutParsing
import app.json.TypedListSerializer as PdfPublicationMetadataData
import app.reader.content.MetadataSource
import presentation.PresentationParsing
import app.publication2.EpubPublication
import app.publication2.PdfPublication
import java.io.IOException

/**
 * Incoming response messages
 */
internal sealed class ReadingSystemEngineIncomingResponse(type: String) : NativeBridgeMessage(
    type = type
) {

    /**
     * Adds nothing of its own. Subclasses call it first, so whatever the base message writes comes
     * before their fields.
     */
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
    }

    /**
     * Response to loading an EPUB. It carries the reader-side publication data, the parsed
     * publication and its numeric id.
     */
    class LoadEpub(
        val readerPublication: ReaderPublicationData,
        val publication: EpubPublication,
        val publicationId: Int,
    ) : ReadingSystemEngineIncomingResponse("IReadingSystemEngineLoadEpubResponse") {

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)

            // The nested serializers are called between the start-object and end-object calls, so
            // they are expected to write only field name and value pairs. Parse reads the same key
            // back as an ObjectNode.
            generator.writeFieldName("readerPublication")
            generator.writeStartObject()
            readerPublication.serialize(generator)
            generator.writeEndObject()

            generator.writeFieldName("publication")
            generator.writeStartObject()
            publication.writeJson(generator)
            generator.writeEndObject()

            generator.writeFieldName("publicationId")
            generator.writeNumber(publicationId)
        }

        companion object {
            /**
             * Reads the three keys in constructor order. The first missing key or non-object value
             * throws an IOException that names it, so no partly built message is ever returned.
             */
            fun parse(node: ObjectNode): LoadEpub =
                LoadEpub(
                    readerPublication = run {
                        // Indexing an ObjectNode gives Kotlin null only when the key is absent. An
                        // explicit JSON null arrives as a null node, which the object check below
                        // rejects.
                        val jsonNode = node["readerPublication"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadEpub: 'readerPublication'")
                        if (jsonNode !is ObjectNode) {
                            throw IOException(
                                "JsonParser: Expected an object when parsing ReaderPublicationData. Actual: " + jsonNode,
                            )
                        }

                        ReaderPublicationData.parse(jsonNode)
                    },
                    publication = run {
                        val jsonNode = node["publication"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadEpub: 'publication'")
                        if (jsonNode !is ObjectNode) {
                            throw IOException(
                                "JsonParser: Expected an object when parsing PublicationData.Epub. Actual: " + jsonNode,
                            )
                        }

                        EpubParsing.parseEpub(jsonNode)
                    },
                    publicationId = run {
                        val jsonNode = node["publicationId"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadEpub: 'publicationId'")

                        // asInt does not validate its input. A JSON null or non-numeric text gives
                        // 0, and a numeric string such as "42" gives 42, so a malformed id goes
                        // unreported.
                        jsonNode.asInt()
                    },
                )
        }
    }

    /**
     * Same payload as LoadEpub plus a list of QuabeTecEntry values. Serialize and parse use the
     * same key order, with the list last.
     */
    class LoadEpubWithResourceProvider(
        val readerPublication: ReaderPublicationData,
        val publication: EpubPublication,
        val publicationId: Int,
        val quabeTecEntries: List<QuabeTecEntry>,
    ) : ReadingSystemEngineIncomingResponse("IReadingSystemEngineLoadEpubWithResourceProviderResponse") {

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)

            generator.writeFieldName("readerPublication")
            generator.writeStartObject()
            readerPublication.serialize(generator)
            generator.writeEndObject()

            generator.writeFieldName("publication")
            generator.writeStartObject()
            publication.writeJson(generator)
            generator.writeEndObject()

            generator.writeFieldName("publicationId")
            generator.writeNumber(publicationId)

            // Written as a JSON array with one object per entry, in list order. An empty list
            // still writes an empty array, which parse accepts and turns back into an empty list.
            generator.writeFieldName("quabeTecEntries")
            generator.writeStartArray()
            for (item in quabeTecEntries) {
                generator.writeStartObject()
                item.writeTo(generator)
                generator.writeEndObject()
            }
            generator.writeEndArray()
        }

        companion object {
            fun parse(node: ObjectNode): LoadEpubWithResourceProvider =
                LoadEpubWithResourceProvider(
                    readerPublication = run {
                        val jsonNode = node["readerPublication"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadEpubWithResourceProvider: 'readerPublication'")
                        if (jsonNode !is ObjectNode) {
                            throw IOException(
                                "JsonParser: Expected an object when parsing ReaderPublicationData. Actual: " + jsonNode,
                            )
                        }

                        ReaderPublicationData.parse(jsonNode)
                    },
                    publication = run {
                        val jsonNode = node["publication"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadEpubWithResourceProvider: 'publication'")
                        if (jsonNode !is ObjectNode) {
                            throw IOException(
                                "JsonParser: Expected an object when parsing PublicationData.Epub. Actual: " + jsonNode,
                            )
                        }

                        EpubParsing.parseEpub(jsonNode)
                    },
                    publicationId = run {
                        val jsonNode = node["publicationId"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadEpubWithResourceProvider: 'publicationId'")

                        jsonNode.asInt()
                    },
                    quabeTecEntries = run {
                        // The key must be present, but the node itself is not checked to be an
                        // array. map iterates whatever node it gets, so a scalar value yields an
                        // empty list; only the shape of each element is validated.
                        val jsonArrayNode = node["quabeTecEntries"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadEpubWithResourceProvider: 'quabeTecEntries'")

                        jsonArrayNode.map { jsonNode ->
                            if (jsonNode !is ObjectNode) {
                                throw IOException(
                                    "JsonParser: Expected an object when parsing QuabeTecEntry. Actual: " + jsonNode,
                                )
                            }

                            QuabeTecEntry.parse(jsonNode)
                        }
                    },
                )
        }
    }

    /**
     * Response to loading a PDF. It is serialized like LoadEpub, but its publication is parsed
     * inline instead of through a single helper.
     */
    class LoadPdf(
        val readerPublication: ReaderPublicationData,
        val publication: PdfPublication,
        val publicationId: Int,
    ) : ReadingSystemEngineIncomingResponse("IReadingSystemEngineLoadPdfResponse") {

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)

            generator.writeFieldName("readerPublication")
            generator.writeStartObject()
            readerPublication.serialize(generator)
            generator.writeEndObject()

            generator.writeFieldName("publication")
            generator.writeStartObject()
            publication.writeJson(generator)
            generator.writeEndObject()

            generator.writeFieldName("publicationId")
            generator.writeNumber(publicationId)
        }

        companion object {
            fun parse(node: ObjectNode): LoadPdf =
                LoadPdf(
                    readerPublication = run {
                        val jsonNode = node["readerPublication"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadPdf: 'readerPublication'")
                        if (jsonNode !is ObjectNode) {
                            throw IOException(
                                "JsonParser: Expected an object when parsing ReaderPublicationData. Actual: " + jsonNode,
                            )
                        }

                        ReaderPublicationData.parse(jsonNode)
                    },
                    publication = run {
                        val jsonNode = node["publication"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadPdf: 'publication'")
                        if (jsonNode !is ObjectNode) {
                            throw IOException(
                                "JsonParser: Expected an object when parsing PublicationData.Pdf. Actual: " + jsonNode,
                            )
                        }

                        // Built straight from the publication's JSON keys. The JSON key
                        // defaultLayout feeds the layout parameter, so a rename on either side
                        // must keep this pairing.
                        PdfPublication(
                            layout = run {
                                val objectNode = jsonNode["defaultLayout"]
                                    ?: throw IOException("JsonParser: Property missing when parsing Pdf: 'defaultLayout'")
                                // Unlike the top-level properties, these nested values are not
                                // checked to be objects here. Any shape checking is left to each
                                // parsing helper.
                                LayoutParsing.parseContentDocumentLayout(objectNode)
                            },
                            hashSignature = run {
                                val objectNode = jsonNode["hashSignature"]
                                    ?: throw IOException("JsonParser: Property missing when parsing Pdf: 'hashSignature'")
                                objectNode.asText()
                            },
                            pageProgressionDirection = run {
                                val objectNode = jsonNode["pageProgressionDirection"]
                                    ?: throw IOException("JsonParser: Property missing when parsing Pdf: 'pageProgressionDirection'")
                                DirectionParsing.parsePageProgressionDirection(objectNode)
                            },
                            preferredFlowMode = run {
                                val objectNode = jsonNode["preferredFlowMode"]
                                    ?: throw IOException("JsonParser: Property missing when parsing Pdf: 'preferredFlowMode'")
                                PresentationParsing.parseFlowMode(objectNode)
                            },
                            preferredOrientation = run {
                                val objectNode = jsonNode["preferredOrientation"]
                                    ?: throw IOException("JsonParser: Property missing when parsing Pdf: 'preferredOrientation'")
                                PresentationParsing.parseOrientation(objectNode)
                            },
                            preferredSyntheticSpreadBehavior = run {
                                val objectNode = jsonNode["preferredSyntheticSpreadBehavior"]
                                    ?: throw IOException("JsonParser: Property missing when parsing Pdf: 'preferredSyntheticSpreadBehavior'")
                                LayoutParsing.parseSyntheticSpreadBehavior(objectNode)
                            },
                            spine = ArrayList(run {
                                val jsonArrayNode = jsonNode["spine"]
                                    ?: throw IOException("JsonParser: Property missing when parsing Pdf: 'spine'")

                                jsonArrayNode.map { itemNode ->
                                    if (itemNode !is ObjectNode) {
                                        throw IOException(
                                            "JsonParser: Expected an object when parsing ContentDocumentData. Actual: " + itemNode,
                                        )
                                    }

                                    ContentDocumentParsing.parseContentDocument(itemNode)
                                }
                            }),
                            metadata = run {
                                val objectNode = jsonNode["metadata"]
                                    ?: throw IOException("JsonParser: Property missing when parsing Pdf: 'metadata'")
                                if (objectNode !is ObjectNode) {
                                    throw IOException(
                                        "JsonParser: Expected an object when parsing PdfPublicationMetadataData. Actual: " + objectNode,
                                    )
                                }

                                // The metadata object's four arrays fill four list parameters: all
                                // becomes list, identifierIndexes becomes ignoredLinks,
                                // languageIndexes becomes relatedMetadata and titleIndexes becomes
                                // alternates. The last two arguments are fixed here and are not
                                // read from JSON.
                                PdfPublicationMetadataData(
                                    list = ArrayList(run {
                                        val jsonArrayNode = objectNode["all"]
                                            ?: throw IOException("JsonParser: Property missing when parsing PdfPublicationMetadataData: 'all'")

                                        jsonArrayNode.map { itemNode ->
                                            if (itemNode !is ObjectNode) {
                                                throw IOException(
                                                    "JsonParser: Expected an object when parsing PublicationMetadataItem. Actual: " + itemNode,
                                                )
                                            }

                                            PublicationMetadataItemParsing.parse(itemNode)
                                        }
                                    }),
                                    ignoredLinks = ArrayList(run {
                                        val jsonArrayNode = objectNode["identifierIndexes"]
                                            ?: throw IOException("JsonParser: Property missing when parsing PdfPublicationMetadataData: 'identifierIndexes'")

                                        // Each index element goes through asInt, so a non-numeric
                                        // element becomes 0 instead of failing. For example, [1,
                                        // "x"] parses as [1, 0].
                                        jsonArrayNode.map { itemNode -> itemNode.asInt() }
                                    }),
                                    relatedMetadata = ArrayList(run {
                                        val jsonArrayNode = objectNode["languageIndexes"]
                                            ?: throw IOException("JsonParser: Property missing when parsing PdfPublicationMetadataData: 'languageIndexes'")

                                        jsonArrayNode.map { itemNode -> itemNode.asInt() }
                                    }),
                                    alternates = ArrayList(run {
                                        val jsonArrayNode = objectNode["titleIndexes"]
                                            ?: throw IOException("JsonParser: Property missing when parsing PdfPublicationMetadataData: 'titleIndexes'")

                                        jsonArrayNode.map { itemNode -> itemNode.asInt() }
                                    }),
                                    publicationObject = MetadataSource.PDF_PUBLICATION_METADATA,
                                    kind = 0,
                                )
                            },
                        )
                    },
                    publicationId = run {
                        val jsonNode = node["publicationId"]
                            ?: throw IOException("JsonParser: Property missing when parsing LoadPdf: 'publicationId'")

                        jsonNode.asInt()
                    },
                )
        }
    }
    /**
     * Carries no payload. Serialize writes only what the base writes.
     */
    class CreateNativeSyncMediaPlayer() : ReadingSystemEngineIncomingResponse("IReadingSystemEngineCreateNativeSyncMediaPlayerResponse") {

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }

        companion object {
            /**
             * Ignores the node entirely, so any object, even an empty one, yields a new instance.
             */
            fun parse(node: ObjectNode): CreateNativeSyncMediaPlayer =
                CreateNativeSyncMediaPlayer()
        }
    }
}
