/*
 * Holds the license API key and secret for the reading system engine and converts them to and from
 * JSON fields.
 */
package com.telnetro.nativebridge.message.readingsystemengine

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * License key and secret options for the reading system engine
 */
data class ReadingSystemEngineLicenseOptions(
    val licenseApiKey: String,
    val licenseApiSecret: String,
) {

    /**
     * Writes both values as string fields without opening an object, so the caller must already
     * have started one.
     */
    fun serialize(generator: JsonGenerator) {

        generator.writeFieldName("licenseApiKey")
        generator.writeString(licenseApiKey)

        generator.writeFieldName("licenseApiSecret")
        generator.writeString(licenseApiSecret)
    }

    companion object {

        /**
         * Both keys are required. asText does not check the node type, so a number such as 5 is
         * read as "5".
         */
        fun parse(node: ObjectNode): ReadingSystemEngineLicenseOptions =
            ReadingSystemEngineLicenseOptions(
                licenseApiKey = run {
                    val jsonNode = node["licenseApiKey"]
                        ?: throw IOException("JsonParser: Property missing when parsing ReadingSystemEngineLicenseOptions: 'licenseApiKey'")

                    jsonNode.asText()
                },
                licenseApiSecret = run {
                    val jsonNode = node["licenseApiSecret"]
                        ?: throw IOException("JsonParser: Property missing when parsing ReadingSystemEngineLicenseOptions: 'licenseApiSecret'")

                    jsonNode.asText()
                },
            )
    }
}
