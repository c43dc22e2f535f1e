/*
 * Refers a media-overlay segment to text through a locator, with its ref type fixed to MO_TEXT in
 * the superclass. serialize writes into the object the caller has open: the superclass fields
 * first, then the locator as a nested "locator" object. parse rebuilds the ref from the "locator"
 * property through LocatorParser and throws IOException when that property is absent.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.readingsystem.base.SyncMediaObjectRef
import com.telnetro.readingsystem.base.SyncMediaObjectRefType
import locator.SimpleLocatorData
import parsing.LocatorParser
import java.io.IOException

/** The text an EPUB media overlay's segment refers to. */
class EpubSyncMediaTextRef(val locator: SimpleLocatorData) : SyncMediaObjectRef(SyncMediaObjectRefType.MO_TEXT) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // Superclass fields come first and share the same open object, so they and "locator" end
        // up as siblings.
        super.serialize(generator)
        generator.writeFieldName("locator")
        // The start and end calls here wrap the locator's own output into a nested object under
        // "locator".
        generator.writeStartObject()
        locator.writeJson(generator)
        generator.writeEndObject()
    }

    companion object {
        /**
         * Only "locator" is read; the ref type is not taken from the node, because the constructor
         * always supplies MO_TEXT.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): EpubSyncMediaTextRef = EpubSyncMediaTextRef(
            LocatorParser.parseSimpleLocatorData(
                node.get("locator") ?: throw IOException("JsonParser: Property missing when parsing EpubSyncMediaTextRef: 'locator'")
            )
        )
    }
}
