/*
 * Writes a metadata item and its refinements as JSON fields with a Jackson generator, wrapping
 * each related value's own fields in an object it opens and closes.
 */
package app.reader.content

import app.range.LocalizableString
import com.fasterxml.jackson.core.JsonGenerator

data class PublicationMetadataItem(
    val content: LocalizableString,
    val contentScheme: RdfaProperty?,
    val property: RdfaProperty,
    val refinedBy: List<PublicationMetadataItem>,
) {

    /**
     * Writes only fields, so the caller must already have opened an object and must close it
     * afterwards; the refinedBy loop does exactly that for each child, recursing to any depth. A
     * null scheme becomes an explicit null and an empty list becomes an empty array, giving for
     * example "content":{...},"contentScheme":null,"property":{...},"refinedBy":[].
     */
    fun writeJson(
        generator: JsonGenerator,
    ) {

        generator
            .writeFieldName("content")

        generator
            .writeStartObject()

        content
            .writeJson(
                generator = generator,
            )

        generator
            .writeEndObject()

        if (null != contentScheme) {

            generator
                .writeFieldName("contentScheme")

            generator
                .writeStartObject()

            contentScheme
                .writeJson(
                    generator = generator,
                )

            generator
                .writeEndObject()
        }
        else {

            generator
                .writeNullField("contentScheme")
        }

        generator
            .writeFieldName("property")

        generator
            .writeStartObject()

        property
            .writeJson(
                generator = generator,
            )

        generator
            .writeEndObject()

        generator
            .writeFieldName("refinedBy")

        generator
            .writeStartArray()

        refinedBy
            .forEach { publicationMetadataItem ->

                generator
                    .writeStartObject()

                publicationMetadataItem
                    .writeJson(
                        generator = generator,
                    )

                generator
                    .writeEndObject()
            }

        generator
            .writeEndArray()
    }
}
