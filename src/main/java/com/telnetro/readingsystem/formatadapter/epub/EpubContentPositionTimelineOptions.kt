/*
 * Describes how an EPUB content position timeline is requested, with one subclass per timeline
 * unit and a JSON round trip through Jackson for each. The sealed base writes the shared fields
 * and each subclass passes its own fixed unit up to it, so a caller picks the unit by picking the
 * class. Characters and Words call the base serialize first and then append a nested
 * mappingOptions object. Each companion parse reads an ObjectNode, fills missing fields with the
 * constructor defaults and never reads the unit back, because the class being parsed already fixes
 * it. serialize writes only field name and value pairs, so the caller must open the enclosing
 * object before the call and close it afterwards.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Being sealed, the four nested classes are the only subclasses, so a `when` over this type can
 * cover every unit without an else branch.
 */
sealed class EpubContentPositionTimelineOptions(
    /** Defaults to `false` */
    val fetchWithLowPriority: Boolean = false,
    /** Serialized timeline data. Defaults to `null`.
     */
    val serializedData: String? = null,
    val unit: ContentPositionTimelineUnit
) {
    /**
     * When serializedData is null the field is left out entirely rather than written as a JSON
     * null, and parse then reads the missing field back as null. The unit writes its own value
     * through its serialize call.
     */
    open fun serialize(generator: JsonGenerator) {
        generator.apply {
            writeFieldName("fetchWithLowPriority")
            writeBoolean(fetchWithLowPriority)
            if (serializedData != null) {
                writeFieldName("serializedData")
                writeString(serializedData)
            }
            writeFieldName("unit")
            unit.serialize(this)
        }
    }

    class Characters(
        fetchWithLowPriority: Boolean = false,
        serializedData: String? = null,
        val mappingOptions: EpubCharactersContentPositionTimelineMappingOptions =
            EpubCharactersContentPositionTimelineMappingOptions()
    ) : EpubContentPositionTimelineOptions(
        fetchWithLowPriority = fetchWithLowPriority,
        serializedData = serializedData,
        unit = ContentPositionTimelineUnit.CHARACTERS
    ) {
        /**
         * The start and end object calls around mappingOptions.serialize place the mapping fields
         * inside a nested "mappingOptions" object that follows the base fields.
         */
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.apply {
                writeFieldName("mappingOptions")
                writeStartObject()
                mappingOptions.serialize(this)
                writeEndObject()
            }
        }

        companion object {
            fun parse(node: ObjectNode): Characters {
                val fetchWithLowPriority = node.get("fetchWithLowPriority")?.asBoolean() ?: false
                val serializedData = node.get("serializedData")?.asText()
                val mappingOptionsNode = node.get("mappingOptions")
                // A missing field gives default mapping options and an object is parsed. Anything
                // else throws, including an explicit JSON null, because node.get returns a null
                // node there rather than Kotlin null. For example, {"mappingOptions": 5} fails
                // with the value 5 in the message.
                val mappingOptions = when (mappingOptionsNode) {
                    null -> EpubCharactersContentPositionTimelineMappingOptions()
                    is ObjectNode ->
                        EpubCharactersContentPositionTimelineMappingOptions.parse(mappingOptionsNode)
                    else -> throw IOException(
                        "JsonParser: Expected an object when parsing " +
                                "EpubCharactersContentPositionTimelineMappingOptions. Actual: " +
                                mappingOptionsNode
                    )
                }
                return Characters(fetchWithLowPriority, serializedData, mappingOptions)
            }
        }
    }

    class Documents(
        fetchWithLowPriority: Boolean = false,
        serializedData: String? = null
    ) : EpubContentPositionTimelineOptions(
        fetchWithLowPriority = fetchWithLowPriority,
        serializedData = serializedData,
        unit = ContentPositionTimelineUnit.DOCUMENTS
    ) {
        /**
         * Documents has no fields of its own, so the base output is its complete output.
         */
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }

        companion object {
            /**
             * Any "unit" field in the node is ignored; the result is always DOCUMENTS.
             */
            fun parse(node: ObjectNode): Documents {
                val fetchWithLowPriority = node.get("fetchWithLowPriority")?.asBoolean() ?: false
                val serializedData = node.get("serializedData")?.asText()
                return Documents(fetchWithLowPriority, serializedData)
            }
        }
    }

    class Pages(
        fetchWithLowPriority: Boolean = false,
        serializedData: String? = null
    ) : EpubContentPositionTimelineOptions(
        fetchWithLowPriority = fetchWithLowPriority,
        serializedData = serializedData,
        unit = ContentPositionTimelineUnit.PAGES
    ) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }

        companion object {
            /**
             * As with Documents, only the two shared fields are read, and the unit stays PAGES.
             */
            fun parse(node: ObjectNode): Pages {
                val fetchWithLowPriority = node.get("fetchWithLowPriority")?.asBoolean() ?: false
                val serializedData = node.get("serializedData")?.asText()
                return Pages(fetchWithLowPriority, serializedData)
            }
        }
    }

    class Words(
        fetchWithLowPriority: Boolean = false,
        serializedData: String? = null,
        val mappingOptions: EpubWordsContentPositionTimelineMappingOptions =
            EpubWordsContentPositionTimelineMappingOptions()
    ) : EpubContentPositionTimelineOptions(
        fetchWithLowPriority = fetchWithLowPriority,
        serializedData = serializedData,
        unit = ContentPositionTimelineUnit.WORDS
    ) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.apply {
                writeFieldName("mappingOptions")
                writeStartObject()
                mappingOptions.serialize(this)
                writeEndObject()
            }
        }

        companion object {
            fun parse(node: ObjectNode): Words {
                val fetchWithLowPriority = node.get("fetchWithLowPriority")?.asBoolean() ?: false
                val serializedData = node.get("serializedData")?.asText()
                val mappingOptionsNode = node.get("mappingOptions")
                // Same rules as Characters: absent means defaults, an object is parsed and any
                // other value throws.
                val mappingOptions = when (mappingOptionsNode) {
                    null -> EpubWordsContentPositionTimelineMappingOptions()
                    is ObjectNode ->
                        EpubWordsContentPositionTimelineMappingOptions.parse(mappingOptionsNode)
                    else -> throw IOException(
                        "JsonParser: Expected an object when parsing " +
                                "EpubWordsContentPositionTimelineMappingOptions. Actual: " +
                                mappingOptionsNode
                    )
                }
                return Words(fetchWithLowPriority, serializedData, mappingOptions)
            }
        }
    }
}
