/*
 * Converts which remote resources an EPUB may load to and from a JSON string. serialize writes the
 * value, and parse finds the entry with an equal value or throws IOException.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Which remote resources an EPUB may load.
 */
enum class EpubRemoteResourcePolicyType(val value: String) {
    ALLOW_ALL("ALLOW_ALL"),
    DENY_ALL("DENY_ALL"),
    WHITELIST("WHITELIST");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * "WHITELIST" returns WHITELIST; lowercase or unknown text throws rather than falling back
         * to any policy.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EpubRemoteResourcePolicyType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EpubRemoteResourcePolicyType: '$node'")
    }
}
