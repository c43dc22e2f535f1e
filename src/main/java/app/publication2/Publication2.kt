/*
 * Base for publication kinds: holds the layout, reading preferences, spine and type. writeJson
 * emits them as fields of an object the caller has already started, and subclasses append their
 * own fields after calling super.
 */
package app.publication2

import app.reader.content.ContentDocumentData
import app.reader.content.FlowMode
import app.reader.content.Layout
import app.reader.content.Orientation
import app.reader.content.PageProgressionDirection
import app.reader.content.SyntheticSpreadBehavior
import com.fasterxml.jackson.core.JsonGenerator

public abstract class Publication2(
  public val layout: Layout,
  public val hashSignature: String,
  public val pageProgressionDirection: PageProgressionDirection,
  public val preferredFlowMode: FlowMode,
  public val preferredOrientation: Orientation,
  public val preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior,
  public val spine: ArrayList<ContentDocumentData>,
  public val type: PublicationType,
) {
  /**
   * The layout field is written under the key defaultLayout. Enum-like values are written through
   * their value strings.
   */
  public open fun writeJson(generator: JsonGenerator) {
    generator.writeFieldName("defaultLayout")
    generator.writeString(layout.value)

    generator.writeFieldName("hashSignature")
    generator.writeString(hashSignature)

    generator.writeFieldName("pageProgressionDirection")
    generator.writeString(pageProgressionDirection.value)

    generator.writeFieldName("preferredFlowMode")
    generator.writeString(preferredFlowMode.value)

    generator.writeFieldName("preferredOrientation")
    generator.writeString(preferredOrientation.value)

    generator.writeFieldName("preferredSyntheticSpreadBehavior")
    generator.writeString(preferredSyntheticSpreadBehavior.value)

    generator.writeFieldName("spine")
    generator.writeStartArray()
    // Each spine item becomes one object with fixed keys, in the order of the spine list.
    for (item in spine) {
      generator.writeStartObject()
      generator.writeFieldName("contentUrl")
      generator.writeString(item.contentUrl)

      generator.writeFieldName("hasRemoteResources")
      generator.writeBoolean(item.hasRemoteResources)

      generator.writeFieldName("inLinearContent")
      generator.writeBoolean(item.inLinearContent)

      generator.writeFieldName("indexInSpine")
      generator.writeNumber(item.indexInSpine)

      generator.writeFieldName("layout")
      generator.writeString(item.layout.value)

      val mediaType = item.mediaType
      // A null mediaType is written as an explicit JSON null, so every item has the same keys.
      if (mediaType != null) {
        generator.writeFieldName("mediaType")
        generator.writeString(mediaType)
      } else {
        generator.writeNullField("mediaType")
      }

      generator.writeFieldName("pageSpreadSlot")
      generator.writeString(item.pageSpreadSlot.value)

      generator.writeFieldName("scripted")
      generator.writeBoolean(item.scripted)

      generator.writeFieldName("syntheticSpreadBehavior")
      generator.writeString(item.syntheticSpreadBehavior.value)

      generator.writeEndObject()
    }
    generator.writeEndArray()

    // type is written last among the base fields, so subclass fields follow it.
    generator.writeFieldName("type")
    generator.writeString(type.value)
  }
}
