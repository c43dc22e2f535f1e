/*
 * Converts the remote-resource policy and its whitelist directives to and from Jackson JSON.
 * `serialize` writes both fields into an object the caller has opened, and `parse` fills in
 * defaults for missing keys: DENY_ALL and an empty list.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class EpubRemoteResourceOptions(
    val policyType: EpubRemoteResourcePolicyType = EpubRemoteResourcePolicyType.DENY_ALL,
    val whitelistDirectives: List<EpubRemoteResourceWhitelistDirective> = listOf()
) {

    /**
     * Writes bare fields, so the caller must open and close the surrounding object. The whitelist
     * array is always written, as [] when empty, and each element is wrapped in its own object.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("policyType")
        this.policyType.serialize(generator)

        generator.writeFieldName("whitelistDirectives")
        generator.writeStartArray()
        for (element in this.whitelistDirectives) {
            generator.writeStartObject()
            element.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
    }

    companion object {

        @Throws(IOException::class)
        fun parse(node: ObjectNode): EpubRemoteResourceOptions {
            val policyType = run {
                val nodeValue = node["policyType"]
                // A missing key gives DENY_ALL, but any present node, including JSON null, is
                // passed to the enum's parse unchecked.
                nodeValue?.let(EpubRemoteResourcePolicyType::parse) ?: EpubRemoteResourcePolicyType.DENY_ALL
            }

            val whitelistDirectives = run {
                val nodeValue = node["whitelistDirectives"]
                // Uses JsonNode's Iterable to map over the node's children. A missing key gives an
                // empty list, and a single child that is not an object throws IOException for the
                // whole parse.
                nodeValue?.map {
                    when {
                        it is ObjectNode -> {
                            EpubRemoteResourceWhitelistDirective.parse(it)
                        }
                        else -> {
                            throw IOException("JsonParser: Expected an object when parsing EpubRemoteResourceWhitelistDirective. Actual: $it")
                        }
                    }
                } ?: listOf()
            }

            return EpubRemoteResourceOptions(policyType, whitelistDirectives)
        }
    }
}
