/*
 * Holds the per-publication settings for the EPUB reader as an immutable data class with a default
 * for every property, and converts them to and from Jackson JSON. The companion's parse reads each
 * known key from an ObjectNode and falls back to the constructor's own default when the key is
 * absent. Nested option groups are handed to their types' parse functions after a check that they
 * are JSON objects. serialize writes name/value pairs into an object the caller has already
 * opened, so the caller must call writeStartObject before it and writeEndObject after it.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.readingsystem.base.ReaderPublicationClipboardOptions
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * Options allowing customizing the behavior of the reader publication.
 */
public data class EpubReaderPublicationOptions(
    /**
     * Controls whether audio elements are allowed to autoplay.
     *
     * Default value: true
     */
    public val allowAudioElementAutoplay: Boolean = true,

    /**
     * Controls whether JavaScript execution should be allowed in content documents.
     *
     * Default value: true
     */
    public val allowDocumentScripting: Boolean = true,

    /**
     * Controls whether video elements are allowed to autoplay.
     *
     * Default value: true
     */
    public val allowVideoElementAutoplay: Boolean = true,

    /**
     * Contains options controlling what document contents should be blocked when displaying an ePub.
     *
     * Default value: EpubContentBlockOptions()
     */
    public val contentBlockOptions: EpubContentBlockOptions = EpubContentBlockOptions(),

    /**
     * Contains options controlling how content documents should be processed.
     *
     * Default value: EpubContentProcessingOptions()
     */
    public val contentProcessingOptions: EpubContentProcessingOptions = EpubContentProcessingOptions(),

    /**
     * Publication level CSS to apply for the content documents
     *
     * Default value: EpubReaderPublicationCustomCssOptions()
     */
    public val customPublicationCss: EpubReaderPublicationCustomCssOptions = EpubReaderPublicationCustomCssOptions(),

    /**
     * Contains options controlling how the content documents should be sectioned.
     *
     * Default value: EpubDocumentSectioningOptions()
     */
    public val documentSectioningOptions: EpubDocumentSectioningOptions = EpubDocumentSectioningOptions(),

    /**
     * Contains options controlling the content document element whitelisting.
     *
     * Default value: EpubElementWhitelistOptions()
     */
    public val elementWhitelistOptions: EpubElementWhitelistOptions = EpubElementWhitelistOptions(),

    /**
     * Controls whether audio and video data should be streamed.
     *
     * Default value: false
     */
    public val enableMediaStreaming: Boolean = false,

    /**
     * Contains options controlling the default fixed-layout publication style.
     *
     * Default value: EpubFixedLayoutStyleOptions()
     */
    public val fixedLayoutStyleOptions: EpubFixedLayoutStyleOptions = EpubFixedLayoutStyleOptions(),

    /**
     * Controls whether the content location of the pointer should be included in pointer move events.
     *
     * Default value: false
     */
    public val includeContentLocationInPointerMoveEvents: Boolean = false,

    /**
     * Contains options controlling the media-overlay behavior.
     *
     * Default value: EpubMediaOverlayOptions()
     */
    public val mediaOverlayOptions: EpubMediaOverlayOptions = EpubMediaOverlayOptions(),

    /**
     * The algorithm used to estimate the page count of the publication.
     *
     * Default value: EpubPageCountEstimationAlgorithm.FileSize
     *
     * Built-in estimation algorithms:
     * - EpubPageCountEstimationAlgorithm.FileSize
     * - EpubPageCountEstimationAlgorithm.Character
     */
    public val pageCountEstimationAlgorithm: EpubPageCountEstimationAlgorithm =
        EpubPageCountEstimationAlgorithm.FileSize,

    /**
     * Controls whether the native context menu should be disabled on 'audio' and 'video' HTML elements.
     *
     * Default value: false
     */
    public val preventDefaultContextMenuOnMediaElements: Boolean = false,

    /**
     * Contains options controlling the display behavior of reflowable documents.
     *
     * Default value: EpubReflowOptions()
     */
    public val reflowOptions: EpubReflowOptions = EpubReflowOptions(),

    /**
     * Contains options controlling how remote resources for non-scripted documents should be
     * handled.
     *
     * Default value: EpubRemoteResourceOptions()
     */
    public val remoteResourcesNonScriptedDocumentsOptions: EpubRemoteResourceOptions = EpubRemoteResourceOptions(),

    /**
     * Contains options controlling how remote resources for scripted documents should be handled.
     *
     * Default value: EpubRemoteResourceOptions()
     */
    public val remoteResourcesScriptedDocumentsOptions: EpubRemoteResourceOptions = EpubRemoteResourceOptions(),

    /**
     * Contains options controlling how the content documents should be split into multiple text nodes.
     *
     * Default value: EpubTextNodeSplitOptions()
     */
    public val textSplitOptions: EpubTextNodeSplitOptions = EpubTextNodeSplitOptions(),

    /**
     * Additional locator urls.
     *
     * Default value: []
     */
    public val additionalLocatorUrls: List<String> = emptyList(),

    /**
     * Options controlling the behavior when using clipboard operations in the reader.
     *
     * Default value: ReaderPublicationClipboardOptions()
     */
    public val clipboardOptions: ReaderPublicationClipboardOptions = ReaderPublicationClipboardOptions(),

    /**
     * A URL string that, if set, is used as the default locator url.
     *
     * Default value: null
     */
    public val defaultLocatorUrl: String? = null,

    /**
     * Whether the reading engine should prevent the default context menu from showing up in the content document.
     *
     * Default value: false
     */
    public val preventDefaultContextMenu: Boolean = false,

    /**
     * Controls whether drag and drop actions should be prevented.
     *
     * Default value: true
     */
    public val preventDragAndDropActions: Boolean = true,
) {
    // Companion object, so parse can be called on the class itself to build an instance from a
    // JSON tree without an existing instance.
    public companion object {
        /**
         * Builds a complete instance from an already-parsed JSON object in one constructor call.
         * Each property is looked up by its key, converted, or replaced by the same default the
         * constructor declares. Unknown keys are ignored, and key order in the input does not
         * matter. An IOException is thrown when a nested group is not an object, or when the
         * page-count algorithm carries an unrecognised type.
         */
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): EpubReaderPublicationOptions {
            // Every missing key falls back to its default, so an empty object yields an instance
            // equal to EpubReaderPublicationOptions(), and {"enableMediaStreaming": true} differs
            // from it only in that flag. For the boolean keys, Jackson's asBoolean() converts a
            // present value that is not a boolean instead of falling back. For example,
            // "allowDocumentScripting": "yes" gives false, not the default true.
            return EpubReaderPublicationOptions(
                allowAudioElementAutoplay =
                    node.get("allowAudioElementAutoplay")?.asBoolean()
                        ?: true,
                allowDocumentScripting =
                    node.get("allowDocumentScripting")?.asBoolean()
                        ?: true,
                allowVideoElementAutoplay =
                    node.get("allowVideoElementAutoplay")?.asBoolean()
                        ?: true,
                contentBlockOptions =
                    node.get("contentBlockOptions")?.let {
                        // node.get returns Kotlin null only for an absent key. A key explicitly
                        // set to JSON null comes back as a NullNode, which is not an ObjectNode.
                        // So "contentBlockOptions": null fails here rather than taking the
                        // default, and so does a string or an array.
                        if (it !is ObjectNode) {
                            // The message embeds the offending node's JSON text, and the exception
                            // type matches the @Throws declaration, so callers handle one failure
                            // type for every parse error.
                            throw IOException("JsonParser: Expected an object when parsing EpubContentBlockOptions. Actual: $it")
                        }
                        // The nested parse receives only the sub-object, so the key names it looks
                        // up are relative to that object, not to the top-level options.
                        EpubContentBlockOptions.parse(it)
                    }
                        ?: EpubContentBlockOptions(),
                contentProcessingOptions =
                    node.get("contentProcessingOptions")?.let {
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubContentProcessingOptions. Actual: $it")
                        }
                        EpubContentProcessingOptions.parse(it)
                    }
                        ?: EpubContentProcessingOptions(),
                customPublicationCss =
                    node.get("customPublicationCss")?.let {
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubReaderPublicationCustomCssOptions. Actual: $it")
                        }
                        EpubReaderPublicationCustomCssOptions.parse(it)
                    }
                        ?: EpubReaderPublicationCustomCssOptions(),
                documentSectioningOptions =
                    node.get("documentSectioningOptions")?.let {
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubDocumentSectioningOptions. Actual: $it")
                        }
                        EpubDocumentSectioningOptions.parse(it)
                    }
                        ?: EpubDocumentSectioningOptions(),
                elementWhitelistOptions =
                    node.get("elementWhitelistOptions")?.let {
                        // Same object check as the other nested groups: only a JSON object is
                        // accepted, and anything else aborts the whole parse.
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubElementWhitelistOptions. Actual: $it")
                        }
                        EpubElementWhitelistOptions.parse(it)
                    }
                        ?: EpubElementWhitelistOptions(),
                enableMediaStreaming =
                    node.get("enableMediaStreaming")?.asBoolean()
                        ?: false,
                fixedLayoutStyleOptions =
                    node.get("fixedLayoutStyleOptions")?.let {
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubFixedLayoutStyleOptions. Actual: $it")
                        }
                        EpubFixedLayoutStyleOptions.parse(it)
                    }
                        ?: EpubFixedLayoutStyleOptions(),
                includeContentLocationInPointerMoveEvents =
                    node.get("includeContentLocationInPointerMoveEvents")?.asBoolean()
                        ?: false,
                mediaOverlayOptions =
                    node.get("mediaOverlayOptions")?.let {
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubMediaOverlayOptions. Actual: $it")
                        }
                        EpubMediaOverlayOptions.parse(it)
                    }
                        ?: EpubMediaOverlayOptions(),
                pageCountEstimationAlgorithm =
                    node.get("pageCountEstimationAlgorithm")?.let {
                        // The object check runs before any subtype dispatch, so a bare string such
                        // as "FILE_SIZE" is rejected here. The algorithm must be written as an
                        // object holding a "type" field.
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubPageCountEstimationAlgorithm. Actual: $it")
                        }
                        // Picks the subtype from the "type" discriminator, then passes the whole
                        // object, type field included, to that subtype's parse. For example,
                        // {"type":"CHARACTERS"} goes to Character.parse. The match is exact and
                        // case-sensitive, so "characters" fails. A missing type gives null, and
                        // the error message shows 'null'.
                        when (val dtype = it["type"]?.asText()) {
                            "CHARACTERS" -> EpubPageCountEstimationAlgorithm.Character.parse(it)
                            "FILE_SIZE" -> EpubPageCountEstimationAlgorithm.FileSize.parse(it)
                            else -> throw IOException("JsonParser: Unknown subtype value when parsing EpubPageCountEstimationAlgorithm: '$dtype'")
                        }
                    }
                        ?: EpubPageCountEstimationAlgorithm.FileSize,
                preventDefaultContextMenuOnMediaElements =
                    node.get("preventDefaultContextMenuOnMediaElements")?.asBoolean()
                        ?: false,
                reflowOptions =
                    node.get("reflowOptions")?.let {
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubReflowOptions. Actual: $it")
                        }
                        EpubReflowOptions.parse(it)
                    }
                        ?: EpubReflowOptions(),
                remoteResourcesNonScriptedDocumentsOptions =
                    node.get("remoteResourcesNonScriptedDocumentsOptions")?.let {
                        // Non-scripted and scripted documents use the same options type under
                        // separate keys. Each key falls back to its own new default instance, so
                        // either one can be supplied without the other.
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubRemoteResourceOptions. Actual: $it")
                        }
                        EpubRemoteResourceOptions.parse(it)
                    }
                        ?: EpubRemoteResourceOptions(),
                remoteResourcesScriptedDocumentsOptions =
                    node.get("remoteResourcesScriptedDocumentsOptions")?.let {
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubRemoteResourceOptions. Actual: $it")
                        }
                        EpubRemoteResourceOptions.parse(it)
                    }
                        ?: EpubRemoteResourceOptions(),
                textSplitOptions =
                    node.get("textSplitOptions")?.let {
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing EpubTextNodeSplitOptions. Actual: $it")
                        }
                        EpubTextNodeSplitOptions.parse(it)
                    }
                        ?: EpubTextNodeSplitOptions(),
                additionalLocatorUrls =
                    node.get("additionalLocatorUrls")?.map {
                        // JsonNode is iterable, so map works over an array's elements, and also
                        // over an object's values. A scalar iterates nothing and gives an empty
                        // list. Each element is turned into text with asText.
                        it.asText()
                    }
                        ?: emptyList(),
                clipboardOptions =
                    node.get("clipboardOptions")?.let {
                        // The clipboard options come from the shared base package, but they are
                        // checked and parsed the same way as the EPUB-specific groups.
                        if (it !is ObjectNode) {
                            throw IOException("JsonParser: Expected an object when parsing ReaderPublicationClipboardOptions. Actual: $it")
                        }
                        ReaderPublicationClipboardOptions.parse(it)
                    }
                        ?: ReaderPublicationClipboardOptions(),
                defaultLocatorUrl =
                    node.get("defaultLocatorUrl")?.asText(),
                preventDefaultContextMenu =
                    node.get("preventDefaultContextMenu")?.asBoolean()
                        ?: false,
                preventDragAndDropActions =
                    node.get("preventDragAndDropActions")?.asBoolean()
                        ?: true,
            )
        }
    }

    // Writes every property as a field of an object the caller has already opened, and leaves that
    // object open afterwards. This lets the caller embed these fields in a larger object, or add
    // its own fields around them.
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        // Booleans are always written, even when they equal their defaults. The output therefore
        // names every key except defaultLocatorUrl, which is omitted when null.
        generator.writeFieldName("allowAudioElementAutoplay")
        generator.writeBoolean(this.allowAudioElementAutoplay)
        generator.writeFieldName("allowDocumentScripting")
        generator.writeBoolean(this.allowDocumentScripting)
        generator.writeFieldName("allowVideoElementAutoplay")
        generator.writeBoolean(this.allowVideoElementAutoplay)
        generator.writeFieldName("contentBlockOptions")
        // Each nested group is wrapped in its own start and end object here, so the nested
        // serialize methods follow the same contract as this one and write only their inner
        // fields. This shape is what parse expects back, since it requires an ObjectNode for each
        // group.
        generator.writeStartObject()
        this.contentBlockOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("contentProcessingOptions")
        generator.writeStartObject()
        this.contentProcessingOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("customPublicationCss")
        generator.writeStartObject()
        this.customPublicationCss.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("documentSectioningOptions")
        generator.writeStartObject()
        this.documentSectioningOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("elementWhitelistOptions")
        generator.writeStartObject()
        this.elementWhitelistOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("enableMediaStreaming")
        generator.writeBoolean(this.enableMediaStreaming)
        generator.writeFieldName("fixedLayoutStyleOptions")
        generator.writeStartObject()
        this.fixedLayoutStyleOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("includeContentLocationInPointerMoveEvents")
        generator.writeBoolean(this.includeContentLocationInPointerMoveEvents)
        generator.writeFieldName("mediaOverlayOptions")
        generator.writeStartObject()
        this.mediaOverlayOptions.serialize(generator)
        generator.writeEndObject()
        // The algorithm is written as an object, like the other groups. Reading it back with parse
        // requires that the algorithm's serialize emit a "type" field of CHARACTERS or FILE_SIZE.
        // Without that field, the dispatch in parse throws.
        generator.writeFieldName("pageCountEstimationAlgorithm")
        generator.writeStartObject()
        this.pageCountEstimationAlgorithm.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("preventDefaultContextMenuOnMediaElements")
        generator.writeBoolean(this.preventDefaultContextMenuOnMediaElements)
        generator.writeFieldName("reflowOptions")
        generator.writeStartObject()
        this.reflowOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("remoteResourcesNonScriptedDocumentsOptions")
        generator.writeStartObject()
        this.remoteResourcesNonScriptedDocumentsOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("remoteResourcesScriptedDocumentsOptions")
        generator.writeStartObject()
        this.remoteResourcesScriptedDocumentsOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("textSplitOptions")
        generator.writeStartObject()
        this.textSplitOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("additionalLocatorUrls")
        // The list becomes a JSON array of strings in list order. An empty list is written as []
        // rather than skipped, and parse reads it back as an empty list.
        generator.writeStartArray()
        for (additionalLocatorUrlsItem in this.additionalLocatorUrls) {
            generator.writeString(additionalLocatorUrlsItem)
        }
        generator.writeEndArray()
        generator.writeFieldName("clipboardOptions")
        generator.writeStartObject()
        this.clipboardOptions.serialize(generator)
        generator.writeEndObject()
        // A null URL writes no key at all, rather than writing JSON null. parse then finds the key
        // absent and restores null, so a null value survives a round trip through these two
        // methods.
        this.defaultLocatorUrl?.let { defaultLocatorUrl1 ->
            generator.writeFieldName("defaultLocatorUrl")
            generator.writeString(defaultLocatorUrl1)
        }
        // These last two booleans close the field list. No writeEndObject follows, because the
        // enclosing object belongs to the caller, who must close it.
        generator.writeFieldName("preventDefaultContextMenu")
        generator.writeBoolean(this.preventDefaultContextMenu)
        generator.writeFieldName("preventDragAndDropActions")
        generator.writeBoolean(this.preventDragAndDropActions)
    }
}
