/*
 * Carries an engine event reporting a change in a publication storage area, and converts it to and
 * from Jackson JSON. serialize writes the base class's fields through super.serialize and then
 * this class's six fields, into an object the caller has already opened. parse reads an ObjectNode
 * back into a new instance. The two sides agree on field names: serialize writes every key that
 * parse demands, and it writes a null key, newValue, oldValue or readerDocumentIndexInSpine as an
 * explicit JSON null rather than leaving the key out.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * objectType defaults to the publication-storage-changed kind, so callers normally pass only type
 * and the payload fields.
 */
class PublicationStorageChangedEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.PUBLICATION_STORAGE_CHANGED_ENGINE_EVENT,
    type: EngineEventDataType,
    val key: String?,
    val newValue: String?,
    val oldValue: String?,
    val readerDocumentIndexInSpine: Int?,
    val readerPublicationDefaultLocatorUrl: String,
    val storageAreaType: ReaderPublicationStorageAreaType,
) : EngineEventData(objectType, type) {
    /**
     * Writes only field name and value pairs, with no writeStartObject or writeEndObject, so it
     * must run between those calls made by the caller; the base fields come first because
     * super.serialize runs before any field of this class.
     */
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)

        val property1 = key
        if (property1 != null) {
            generator.writeFieldName("key")
            generator.writeString(property1)
        } else {
            // A null value still produces the key, because parse throws when the key is absent;
            // only its value may be null.
            generator.writeNullField("key")
        }

        val property2 = newValue
        if (property2 != null) {
            generator.writeFieldName("newValue")
            generator.writeString(property2)
        } else {
            generator.writeNullField("newValue")
        }

        val property3 = oldValue
        if (property3 != null) {
            generator.writeFieldName("oldValue")
            generator.writeString(property3)
        } else {
            generator.writeNullField("oldValue")
        }

        val property4 = readerDocumentIndexInSpine
        if (property4 != null) {
            generator.writeFieldName("readerDocumentIndexInSpine")
            // An index of 3 is written as the number 3 and read back by asInt as 3; null is
            // written as a JSON null and parsed back to null.
            generator.writeNumber(property4)
        } else {
            generator.writeNullField("readerDocumentIndexInSpine")
        }

        val property5 = readerPublicationDefaultLocatorUrl
        generator.writeFieldName("readerPublicationDefaultLocatorUrl")
        generator.writeString(property5)

        val property6 = storageAreaType
        generator.writeFieldName("storageAreaType")
        property6.serialize(generator)

    }

    companion object {
        fun parse(node: ObjectNode): PublicationStorageChangedEngineEventData {

            // objectType is the only field that may be absent; when it is missing, the event kind
            // falls back to the same value as the constructor's default.
            val property1: JsonNode? = node.get("objectType")
            val objectType = if (property1 != null) {
                EngineEventDataObjectType.parse(property1)
            } else {
                EngineEventDataObjectType.PUBLICATION_STORAGE_CHANGED_ENGINE_EVENT
            }

            // Every remaining field must be present, so a missing key raises an IOException naming
            // it instead of taking a default.
            val property2 = node.get("type") ?: throw IOException("JsonParser: Property missing when parsing PublicationStorageChangedEngineEventData: 'type'")
            val type = EngineEventDataType.parse(property2)

            val property3 = node.get("key") ?: throw IOException("JsonParser: Property missing when parsing PublicationStorageChangedEngineEventData: 'key'")
            // Presence and nullness are checked separately: a present JSON null becomes null,
            // while an absent key has already thrown.
            val key = if (property3.isNull) {
                null
            } else {
                property3.asText()
            }

            val property4 = node.get("newValue") ?: throw IOException("JsonParser: Property missing when parsing PublicationStorageChangedEngineEventData: 'newValue'")
            val newValue = if (property4.isNull) {
                null
            } else {
                property4.asText()
            }

            val property5 = node.get("oldValue") ?: throw IOException("JsonParser: Property missing when parsing PublicationStorageChangedEngineEventData: 'oldValue'")
            val oldValue = if (property5.isNull) {
                null
            } else {
                property5.asText()
            }

            val property6 = node.get("readerDocumentIndexInSpine") ?: throw IOException("JsonParser: Property missing when parsing PublicationStorageChangedEngineEventData: 'readerDocumentIndexInSpine'")
            val readerDocumentIndexInSpine = if (property6.isNull) {
                null
            } else {
                property6.asInt()
            }

            val property7 = node.get("readerPublicationDefaultLocatorUrl") ?: throw IOException("JsonParser: Property missing when parsing PublicationStorageChangedEngineEventData: 'readerPublicationDefaultLocatorUrl'")
            val readerPublicationDefaultLocatorUrl = property7.asText()

            val property8 = node.get("storageAreaType") ?: throw IOException("JsonParser: Property missing when parsing PublicationStorageChangedEngineEventData: 'storageAreaType'")
            val storageAreaType = ReaderPublicationStorageAreaType.parse(property8)

            return PublicationStorageChangedEngineEventData(objectType, type, key, newValue, oldValue, readerDocumentIndexInSpine, readerPublicationDefaultLocatorUrl, storageAreaType)
        }
    }

}
