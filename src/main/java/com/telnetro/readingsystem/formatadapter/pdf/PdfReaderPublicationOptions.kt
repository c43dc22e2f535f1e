/*
 * Holds the PDF reader's publication settings and converts them to and from JSON with Jackson.
 * serialize writes each setting as a field into an object the caller has already opened, and wraps
 * the two nested option types in objects of their own. parse reads an already parsed ObjectNode
 * back into a new instance. Each field that parse finds missing falls back to the same default the
 * constructor declares, so a serialized instance parses back to an equal one and an empty object
 * yields the default options.
 */
package com.telnetro.readingsystem.formatadapter.pdf

import com.telnetro.readingsystem.base.ReaderPublicationClipboardOptions
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class PdfReaderPublicationOptions(
    public val addTelnetroSpecificFragmentSelectorData: Boolean = false,
    public val highResScaleThreshold: Double = 1.1,
    public val includeContentLocationInPointerMoveEvents: Boolean = false,
    public val maxCanvasPixels: Int = 8388608,
    public val textLayerOptions: PdfTextLayerOptions = PdfTextLayerOptions(),
    public val additionalLocatorUrls: List<String> = emptyList(),
    public val clipboardOptions: ReaderPublicationClipboardOptions = ReaderPublicationClipboardOptions(),
    public val defaultLocatorUrl: String? = null,
    public val preventDefaultContextMenu: Boolean = false,
    public val preventDragAndDropActions: Boolean = true
) {
    /**
     * Writes fields only and never the enclosing braces, so the caller must call it between
     * writeStartObject and writeEndObject.
     */
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("addTelnetroSpecificFragmentSelectorData")
        generator.writeBoolean(addTelnetroSpecificFragmentSelectorData)

        generator.writeFieldName("highResScaleThreshold")
        generator.writeNumber(highResScaleThreshold)

        generator.writeFieldName("includeContentLocationInPointerMoveEvents")
        generator.writeBoolean(includeContentLocationInPointerMoveEvents)

        generator.writeFieldName("maxCanvasPixels")
        generator.writeNumber(maxCanvasPixels)

        // PdfTextLayerOptions.serialize also writes bare fields, so the braces for the nested
        // object are opened and closed here.
        generator.writeFieldName("textLayerOptions")
        generator.writeStartObject()
        textLayerOptions.serialize(generator)
        generator.writeEndObject()

        // An empty list still produces an empty array rather than leaving the field out.
        generator.writeFieldName("additionalLocatorUrls")
        generator.writeStartArray()
        additionalLocatorUrls.forEach { generator.writeString(it) }
        generator.writeEndArray()

        generator.writeFieldName("clipboardOptions")
        generator.writeStartObject()
        clipboardOptions.serialize(generator)
        generator.writeEndObject()

        // A null URL leaves the field out entirely, and parse then treats it as missing and
        // restores null.
        if (defaultLocatorUrl != null) {
            generator.writeFieldName("defaultLocatorUrl")
            generator.writeString(defaultLocatorUrl)
        }

        generator.writeFieldName("preventDefaultContextMenu")
        generator.writeBoolean(preventDefaultContextMenu)

        generator.writeFieldName("preventDragAndDropActions")
        generator.writeBoolean(preventDragAndDropActions)
    }
    public companion object {
        /**
         * Reads each field by name with node.get, which returns null for an absent key, and the
         * elvis fallbacks then apply the constructor defaults. For example, an input of
         * {"maxCanvasPixels": 4096} gives an instance equal to the defaults except that
         * maxCanvasPixels is 4096.
         */
        public fun parse(node: ObjectNode): PdfReaderPublicationOptions {
            val addTelnetroSpecificFragmentSelectorData = node.get("addTelnetroSpecificFragmentSelectorData")?.asBoolean() ?: false

            val highResScaleThreshold = node.get("highResScaleThreshold")?.asDouble() ?: 1.1

            val includeContentLocationInPointerMoveEvents = node.get("includeContentLocationInPointerMoveEvents")?.asBoolean() ?: false

            val maxCanvasPixels = node.get("maxCanvasPixels")?.asInt() ?: 8388608

            var textLayerOptions = PdfTextLayerOptions()
            // The nested value is checked and parsed only when it is present, and anything other
            // than a JSON object is rejected with an IOException rather than ignored.
            node.get("textLayerOptions")?.let { textLayerOptionsNode ->
                if (textLayerOptionsNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing PdfTextLayerOptions. Actual: $textLayerOptionsNode")
                }
                textLayerOptions = PdfTextLayerOptions.parse(textLayerOptionsNode)
            }

            // Each element is converted with asText, so numbers or booleans in the array become
            // their text form.
            val additionalLocatorUrls = node.get("additionalLocatorUrls")?.map { it.asText() } ?: emptyList()

            var clipboardOptions = ReaderPublicationClipboardOptions()
            node.get("clipboardOptions")?.let { clipboardOptionsNode ->
                if (clipboardOptionsNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing ReaderPublicationClipboardOptions. Actual: $clipboardOptionsNode")
                }
                clipboardOptions = ReaderPublicationClipboardOptions.parse(clipboardOptionsNode)
            }

            val defaultLocatorUrl = node.get("defaultLocatorUrl")?.asText()

            val preventDefaultContextMenu = node.get("preventDefaultContextMenu")?.asBoolean() ?: false

            // Unlike the other flags, this one defaults to true, which matches the constructor.
            val preventDragAndDropActions = node.get("preventDragAndDropActions")?.asBoolean() ?: true

            return PdfReaderPublicationOptions(
                addTelnetroSpecificFragmentSelectorData = addTelnetroSpecificFragmentSelectorData,
                highResScaleThreshold = highResScaleThreshold,
                includeContentLocationInPointerMoveEvents = includeContentLocationInPointerMoveEvents,
                maxCanvasPixels = maxCanvasPixels,
                textLayerOptions = textLayerOptions,
                additionalLocatorUrls = additionalLocatorUrls,
                clipboardOptions = clipboardOptions,
                defaultLocatorUrl = defaultLocatorUrl,
                preventDefaultContextMenu = preventDefaultContextMenu,
                preventDragAndDropActions = preventDragAndDropActions
            )
        }
    }
}
