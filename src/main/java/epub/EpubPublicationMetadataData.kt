package epub

import app.reader.content.PublicationMetadataItem
import com.fasterxml.jackson.core.JsonGenerator

/**
 * An EPUB's package metadata as loaded: every item, the positions of its identifier, language and
 * title items among them, and the item the package names as its unique identifier.
 */
class EpubPublicationMetadataData(
    val all: List<PublicationMetadataItem>,
    val identifierIndexes: List<Int>,
    val languageIndexes: List<Int>,
    val titleIndexes: List<Int>,
    val uniqueIdentifier: PublicationMetadataItem?,
) {
    /** Writes the fields only; the caller opens and closes the object. */
    fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName("all")
        generator.writeStartArray()
        for (item in all) {
            generator.writeStartObject()
            item.writeJson(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        writeIndexes(generator, "identifierIndexes", identifierIndexes)
        writeIndexes(generator, "languageIndexes", languageIndexes)
        writeIndexes(generator, "titleIndexes", titleIndexes)
        if (uniqueIdentifier != null) {
            generator.writeFieldName("uniqueIdentifier")
            generator.writeStartObject()
            uniqueIdentifier.writeJson(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("uniqueIdentifier")
        }
    }

    private fun writeIndexes(generator: JsonGenerator, name: String, indexes: List<Int>) {
        generator.writeFieldName(name)
        generator.writeStartArray()
        indexes.forEach { generator.writeNumber(it) }
        generator.writeEndArray()
    }
}
