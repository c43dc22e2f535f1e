/*
 * Holds the plain, serializable facts about one spine document, naming its source content document
 * by spine index, and converts them to and from JSON. serialize streams the fields to a Jackson
 * generator in constructor order, handing formats to SyncMediaFormat and the locator to its own
 * writeJson. parse reads each field from an object node, using SyncMediaFormat.parse and
 * LocatorParser.parse. Every field is required on parse, and the first missing one stops it with
 * an IOException.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import app.helpers.AppUtils
import locator.SimpleLocatorData
import parsing.LocatorParser
import java.io.IOException

/**
 * Serializable data of a reader document, identified by its index in the spine.
 */
public data class ReaderDocumentData(
    /**
     * List of supported sync media formats.
     */
    public val availableSyncMediaFormats: List<SyncMediaFormat>,
    /**
     * The index in the spine identifies the reader document.
     */
    public val indexInSpine: Int,
    /**
     * Returns a locator that points to the reader document.
     */
    public val locator: SimpleLocatorData,
    /**
     * Whether the document is reflowable.
     */
    public val reflowable: Boolean,
    /**
     * Returns true if the reader document can be rendered in the reader.
     */
    public val renderable: Boolean,
    /**
     * The index in the spine of the source content document.
     */
    public val sourceContentDocumentIndexInSpine: Int,
) {
    /**
     * Emits field pairs only, so the generator must already be inside an object that the caller
     * opened.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("availableSyncMediaFormats")
        run {
            // Formats are written in list order as an array; an empty list writes [].
            generator.writeStartArray()
            val collection = availableSyncMediaFormats
            for (element in collection) {
                element.serialize(generator)
            }

            generator.writeEndArray()
        }

        generator.writeFieldName("indexInSpine")
        run {
            // Writes the index, then opens the "locator" object field.
            AppUtils.writeNumberAndObjectField(generator, indexInSpine, "locator")
            locator.writeJson(generator)
            // Closes the locator object that the helper opened, so reflowable and the fields after
            // it return to the level of indexInSpine. Without this line they would be nested
            // inside the locator.
            generator.writeEndObject()
        }

        generator.writeFieldName("reflowable")
        generator.writeBoolean(reflowable)

        generator.writeFieldName("renderable")
        generator.writeBoolean(renderable)

        generator.writeFieldName("sourceContentDocumentIndexInSpine")
        generator.writeNumber(sourceContentDocumentIndexInSpine)
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): ReaderDocumentData {
            val availableSyncMediaFormats =
                node.get("availableSyncMediaFormats")?.let { value ->
                    value.map { value -> SyncMediaFormat.parse(value) }
                }
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ReaderDocumentData: " +
                            "'availableSyncMediaFormats'",
                    )
            // asInt does not reject non-numeric values: the text "7" reads as 7, and a value it
            // cannot convert reads as 0 instead of failing.
            val indexInSpine =
                node.get("indexInSpine")?.let { value -> value.asInt() }
                    ?: throw IOException("JsonParser: Property missing when parsing ReaderDocumentData: 'indexInSpine'")
            // The locator must be a JSON object because LocatorParser.parse takes an ObjectNode.
            // Any other present value, such as a string, throws with the value's text in the
            // message, while an absent key throws the missing-property error.
            val locator =
                node.get("locator")?.let { value ->
                    if (value is ObjectNode) {
                        LocatorParser.parse(value)
                    } else {
                        throw IOException(
                            "JsonParser: Expected an object when parsing SimpleLocatorData. " +
                                "Actual: $value",
                        )
                    }
                } ?: throw IOException("JsonParser: Property missing when parsing ReaderDocumentData: 'locator'")
            // As with the other booleans, asBoolean coerces instead of failing, so a number reads
            // as true when it is nonzero.
            val reflowable =
                node.get("reflowable")?.let { value -> value.asBoolean() }
                    ?: throw IOException("JsonParser: Property missing when parsing ReaderDocumentData: 'reflowable'")
            val renderable =
                node.get("renderable")?.let { value -> value.asBoolean() }
                    ?: throw IOException("JsonParser: Property missing when parsing ReaderDocumentData: 'renderable'")
            val sourceContentDocumentIndexInSpine = node.get(
                "sourceContentDocumentIndexInSpine",
            )?.let { value -> value.asInt() }
                ?: throw IOException(
                    "JsonParser: Property missing when parsing ReaderDocumentData: " +
                        "'sourceContentDocumentIndexInSpine'",
                )

            return ReaderDocumentData(
                availableSyncMediaFormats = availableSyncMediaFormats,
                indexInSpine = indexInSpine,
                locator = locator,
                reflowable = reflowable,
                renderable = renderable,
                sourceContentDocumentIndexInSpine = sourceContentDocumentIndexInSpine,
            )
        }
    }
}
