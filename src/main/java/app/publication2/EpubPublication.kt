/*
 * EPUB publication: adds an optional cover image URL and EPUB metadata to the shared publication
 * fields, and writes them after the base JSON with type fixed to EPUB.
 */
package app.publication2

import app.reader.content.ContentDocumentData
import app.reader.content.FlowMode
import app.reader.content.Layout
import app.reader.content.Orientation
import app.reader.content.PageProgressionDirection
import app.reader.content.SyntheticSpreadBehavior
import com.fasterxml.jackson.core.JsonGenerator
import epub.EpubPublicationMetadataData

public class EpubPublication(
  layout: Layout,
  hashSignature: String,
  pageProgressionDirection: PageProgressionDirection,
  preferredFlowMode: FlowMode,
  preferredOrientation: Orientation,
  preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior,
  spine: ArrayList<ContentDocumentData>,
  public val coverImageUrl: String?,
  public val metadata: EpubPublicationMetadataData,
) : Publication2(
  layout,
  hashSignature,
  pageProgressionDirection,
  preferredFlowMode,
  preferredOrientation,
  preferredSyntheticSpreadBehavior,
  spine,
  PublicationType.EPUB,
) {
  /**
   * Writes fields only, so the caller must already have opened the enclosing JSON object. Base
   * fields come first, then coverImageUrl, then metadata as a nested object.
   */
  override fun writeJson(generator: JsonGenerator) {
    super.writeJson(generator)

    // A missing cover is written as an explicit JSON null, so the key is always present.
    if (coverImageUrl != null) {
      generator.writeFieldName("coverImageUrl")
      generator.writeString(coverImageUrl)
    } else {
      generator.writeNullField("coverImageUrl")
    }

    generator.writeFieldName("metadata")
    generator.writeStartObject()
    metadata.writeJson(generator)
    generator.writeEndObject()
  }
}
