package app.quabetec

import app.range.ChunkLoader
import com.fasterxml.jackson.core.JsonGenerator
import java.io.IOException

data class QuabeTecEntry(
    val algorithmName: String,
    val cipherRefUrl: String,
    val cipherRefUrlRaw: String,
    val encryptionProperties: QuabeTecProperties?,
    val keyInfo: QuabeTecKeyInfo?,
    val nodeTree: ChunkLoader
) {
    /**
     * The caller must already have started the enclosing object and must close it. Absent optional
     * parts are written as explicit null fields, so every key is always present.
     */
    @Throws(IOException::class)
    fun writeTo(generator: JsonGenerator) {
        generator.writeFieldName("algorithmName")
        generator.writeString(algorithmName)
        generator.writeFieldName("cipherRefUrl")
        generator.writeString(cipherRefUrl)
        generator.writeFieldName("cipherRefUrlRaw")
        generator.writeString(cipherRefUrlRaw)
        if (encryptionProperties != null) {
            generator.writeFieldName("encryptionProperties")
            generator.writeStartObject()
            
            // Each property keeps its key, with a null value when unset. A present
            // encryptionProperties therefore always carries both keys.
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
            if (keyInfo.retrievalMethods != null) {
                generator.writeFieldName("retrievalMethods")
                // An empty list writes an empty array, which readers can tell apart from a null
                // retrievalMethods.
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
        generator.writeFieldName("nodeTree")
        // writeFields must emit only name and value pairs, because the braces are written here.
        generator.writeStartObject()
        nodeTree.writeFields(generator)
        generator.writeEndObject()
    }
}
