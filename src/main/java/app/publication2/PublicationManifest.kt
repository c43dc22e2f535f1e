package app.publication2

import app.reader.content.MetadataSource
import app.reader.content.PublicationMetadataItem
import com.fasterxml.jackson.core.JsonGenerator
import java.util.AbstractCollection

/**
 * A publication's metadata items and the indexes of its identifier, language and title items, with
 * the kind of publication they were read from. (Its store role stays out of the build, in
 * PublicationManifestLibraryRoles.)
 */
public abstract class PublicationManifest {
  public val all: Any
  public val identifierIndexes: Any
  public val languageIndexes: Any
  public val titleIndexes: AbstractCollection<*>
  /**
   * The kind of publication the items were read from.
   */
  public var type: Any? = null

  public constructor(
    all: ArrayList<PublicationMetadataItem>,
    identifierIndexes: ArrayList<Int>,
    languageIndexes: ArrayList<Int>,
    titleIndexes: ArrayList<Int>,
    type: MetadataSource?,
  ) {
    this.all = all
    this.identifierIndexes = identifierIndexes
    this.languageIndexes = languageIndexes
    this.titleIndexes = titleIndexes
    this.type = type
  }

  public open fun writeJson(generator: JsonGenerator) {
    generator.writeFieldName("all")
    generator.writeStartArray()
    // Valid only for a manifest built from index lists; otherwise these casts throw
    // ClassCastException.
    for (item in all as ArrayList<*>) {
      generator.writeStartObject()
      (item as PublicationMetadataItem).writeJson(generator)
      generator.writeEndObject()
    }
    generator.writeEndArray()

    generator.writeFieldName("identifierIndexes")
    generator.writeStartArray()
    for (index in identifierIndexes as ArrayList<*>) {
      generator.writeNumber((index as Number).toInt())
    }
    generator.writeEndArray()

    generator.writeFieldName("languageIndexes")
    generator.writeStartArray()
    for (index in languageIndexes as ArrayList<*>) {
      generator.writeNumber((index as Number).toInt())
    }
    generator.writeEndArray()

    generator.writeFieldName("titleIndexes")
    generator.writeStartArray()
    for (index in titleIndexes as ArrayList<*>) {
      generator.writeNumber((index as Number).toInt())
    }
    generator.writeEndArray()

    generator.writeFieldName("type")
    val typeSource = type as MetadataSource?
    if (typeSource == null) generator.writeNull() else generator.writeString(typeSource.name)
  }
}
