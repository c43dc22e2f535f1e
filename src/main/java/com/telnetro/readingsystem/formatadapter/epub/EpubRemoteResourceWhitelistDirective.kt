package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * A remote resource pattern an EPUB may load.
 */
data class EpubRemoteResourceWhitelistDirective(
    val urlPattern: String = ""
) {
    /** Writes the fields only; the caller opens and closes the object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeStringField("urlPattern", urlPattern)
    }

    companion object {
        /** A missing key takes the default. */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EpubRemoteResourceWhitelistDirective = EpubRemoteResourceWhitelistDirective(
            urlPattern = node.get("urlPattern")?.asText() ?: ""
        )
    }
}
