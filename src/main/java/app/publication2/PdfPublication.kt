/*
 * PDF publication: shared publication fields plus a metadata serializer, with type fixed to PDF.
 */
package app.publication2

import app.json.TypedListSerializer
import app.reader.content.ContentDocumentData
import app.reader.content.FlowMode
import app.reader.content.Layout
import app.reader.content.Orientation
import app.reader.content.PageProgressionDirection
import app.reader.content.SyntheticSpreadBehavior
import com.fasterxml.jackson.core.JsonGenerator

public class PdfPublication(
  layout: Layout,
  hashSignature: String,
  pageProgressionDirection: PageProgressionDirection,
  preferredFlowMode: FlowMode,
  preferredOrientation: Orientation,
  preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior,
  spine: ArrayList<ContentDocumentData>,
  public val metadata: TypedListSerializer,
) : Publication2(
  layout,
  hashSignature,
  pageProgressionDirection,
  preferredFlowMode,
  preferredOrientation,
  preferredSyntheticSpreadBehavior,
  spine,
  PublicationType.PDF,
) {
  /**
   * Fields only: base fields, then metadata as a nested object inside the object the caller
   * opened.
   */
  override fun writeJson(generator: JsonGenerator) {
    super.writeJson(generator)

    generator.writeFieldName("metadata")
    generator.writeStartObject()
    metadata.writeJson(generator)
    generator.writeEndObject()
  }
}
