/*
 * Describes a media resource tied to an engine event, with flags for data and remote URLs, a
 * category and an optional URL, and converts it to and from JSON. serialize writes four fields
 * into an object the caller has already opened. parse demands all four keys, so the two methods
 * stay symmetric.
 */
package com.telnetro.readingsystem.base

import resources.CodePageTable
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class EngineEventMediaResourceData(val isDataUrl: Boolean, val isRemoteUrl: Boolean, val mediaTypeCategory: CodePageTable, val resourceUrl: String?) {
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("isDataUrl")
        generator.writeBoolean(this.isDataUrl)
        generator.writeFieldName("isRemoteUrl")
        generator.writeBoolean(this.isRemoteUrl)
        generator.writeFieldName("mediaTypeCategory")
        generator.writeString(this.mediaTypeCategory.value)
        // A null URL is still written as an explicit JSON null, because parse rejects a document
        // in which the resourceUrl key is absent.
        if (resourceUrl == null) {
            generator.writeNullField("resourceUrl")
        } else {
            generator.writeFieldName("resourceUrl")
            generator.writeString(this.resourceUrl)
        }
    }
    companion object {
        fun parse(node: ObjectNode): EngineEventMediaResourceData {
            // The category text is looked up in CodePageTable.valuesByName, and an unknown name
            // throws IOException. resourceUrl accepts JSON null as null, but a missing key throws.
            return EngineEventMediaResourceData(isDataUrl = if (node["isDataUrl"] != null) node["isDataUrl"].asBoolean() else throw IOException("JsonParser: Property missing when parsing EngineEventMediaResourceData: 'isDataUrl'"), isRemoteUrl = if (node["isRemoteUrl"] != null) node["isRemoteUrl"].asBoolean() else throw IOException("JsonParser: Property missing when parsing EngineEventMediaResourceData: 'isRemoteUrl'"), mediaTypeCategory = if (node["mediaTypeCategory"] != null) CodePageTable.valuesByName[node["mediaTypeCategory"].asText()] ?: throw IOException("JsonParser: Unexpected enum value for MediaTypeCategory: '${node["mediaTypeCategory"]}'") else throw IOException("JsonParser: Property missing when parsing EngineEventMediaResourceData: 'mediaTypeCategory'"), resourceUrl = if (node["resourceUrl"] != null) if (node["resourceUrl"].isNull()) null else node["resourceUrl"].asText() else throw IOException("JsonParser: Property missing when parsing EngineEventMediaResourceData: 'resourceUrl'"))
        }
    }
}
