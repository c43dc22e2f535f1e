/*
 * Holds one encryption entry and serializes it to JSON through a Jackson generator, while parse in
 * the companion reads the same layout back from an ObjectNode. writeTo emits only fields, so the
 * caller has to open and close the enclosing object around the call. Optional parts that are
 * absent are written as explicit null fields rather than left out, and parse treats a missing key
 * and a JSON null the same way. nodeTree is a ChunkLoader that writes its own fields. After parse
 * it is an object that writes the stored tree's properties back out.
 */
package app.quabetec

import app.range.ChunkLoader
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class QuabeTecEntry(
    val algorithmName: String,
    val cipherRefUrl: String,
    val cipherRefUrlRaw: String,
    val encryptionProperties: QuabeTecProperties?,
    val keyInfo: QuabeTecKeyInfo?,
    val nodeTree: ChunkLoader
) {
    @Throws(IOException::class)
    fun writeTo(generator: JsonGenerator) {
        generator.writeFieldName("algorithmName")
        generator.writeString(algorithmName)
        generator.writeFieldName("cipherRefUrl")
        generator.writeString(cipherRefUrl)
        generator.writeFieldName("cipherRefUrlRaw")
        generator.writeString(cipherRefUrlRaw)
        // A null block becomes an explicit null field, and each null inner value does too, so the
        // written key set stays the same whatever is present.
        if (encryptionProperties != null) {
            generator.writeFieldName("encryptionProperties")
            generator.writeStartObject()
            
            if (encryptionProperties.compressionMethod != null) {
                generator.writeFieldName("compressionMethod")
                generator.writeNumber(encryptionProperties.compressionMethod)
            } else {
                generator.writeNullField("compressionMethod")
            }
            if (encryptionProperties.originalLength != null) {
                generator.writeFieldName("originalLength")
                generator.writeNumber(encryptionProperties.originalLength)
            } else {
                generator.writeNullField("originalLength")
            }

            generator.writeEndObject()
        } else {
            generator.writeNullField("encryptionProperties")
        }
        if (keyInfo != null) {
            generator.writeFieldName("keyInfo")
            generator.writeStartObject()
            // A null list writes a null field, but an empty list writes an empty array, which
            // parse reads back as an empty list rather than null.
            if (keyInfo.retrievalMethods != null) {
                generator.writeFieldName("retrievalMethods")
                generator.writeStartArray()
                for (entry in keyInfo.retrievalMethods) {
                    generator.writeStartObject()

                    if (entry.type != null) {
                        generator.writeFieldName("type")
                        generator.writeString(entry.type)
                    } else {
                        generator.writeNullField("type")
                    }

                    if (entry.uri != null) {
                        generator.writeFieldName("uri")
                        generator.writeString(entry.uri)
                    } else {
                        generator.writeNullField("uri")
                    }
                    generator.writeEndObject()
                }
                generator.writeEndArray()
            } else {
                generator.writeNullField("retrievalMethods")
            }
            generator.writeEndObject()
        } else {
            generator.writeNullField("keyInfo")
        }
        // nodeTree is always written as an object, and the loader supplies only the fields between
        // these start and end calls.
        generator.writeFieldName("nodeTree")
        generator.writeStartObject()
        nodeTree.writeFields(generator)
        generator.writeEndObject()
    }

    companion object {
        /** Reads an entry as writeTo writes it; the element tree is kept as read and written back unchanged. */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): QuabeTecEntry {
            // A missing key and a JSON null both give null. asText returns the text form of a
            // number or boolean instead of failing.
            fun text(parent: JsonNode, name: String): String? = parent[name]?.takeUnless { it.isNull }?.asText()
            // asInt converts leniently: a string "12" gives 12, and a value that can't be
            // converted gives 0 instead of an error.
            fun int(parent: JsonNode, name: String): Int? = parent[name]?.takeUnless { it.isNull }?.asInt()
            val properties = node["encryptionProperties"]?.takeUnless { it.isNull }
            val keyInfo = node["keyInfo"]?.takeUnless { it.isNull }
            // nodeTree must be a JSON object. A missing, null or array value throws here, before
            // the required text fields are checked.
            val tree = node["nodeTree"] as? ObjectNode
                ?: throw IOException("JsonParser: Property missing when parsing QuabeTecEntry: 'nodeTree'")
            return QuabeTecEntry(
                algorithmName = text(node, "algorithmName") ?: throw IOException("JsonParser: Property missing when parsing QuabeTecEntry: 'algorithmName'"),
                cipherRefUrl = text(node, "cipherRefUrl") ?: throw IOException("JsonParser: Property missing when parsing QuabeTecEntry: 'cipherRefUrl'"),
                cipherRefUrlRaw = text(node, "cipherRefUrlRaw") ?: throw IOException("JsonParser: Property missing when parsing QuabeTecEntry: 'cipherRefUrlRaw'"),
                encryptionProperties = properties?.let { QuabeTecProperties(int(it, "compressionMethod"), int(it, "originalLength")) },
                keyInfo = keyInfo?.let { info ->
                    QuabeTecKeyInfo(info["retrievalMethods"]?.takeUnless { it.isNull }?.mapTo(ArrayList()) {
                        // A missing type or uri stays null, matching how writeTo writes those
                        // fields.
                        QuabeTecKeyRetrievalMethod(text(it, "type"), text(it, "uri"))
                    })
                },
                nodeTree = object : ChunkLoader {
                    override fun writeFields(generator: JsonGenerator) {
                        // tree refers to the parsed node itself, so any later change to that
                        // ObjectNode shows up in what gets written.
                        for ((name, value) in tree.properties()) {
                            generator.writeFieldName(name)
                            generator.writeTree(value)
                        }
                    }
                },
            )
        }
    }
}
