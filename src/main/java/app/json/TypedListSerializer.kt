/*
 * Subclass of PublicationManifest that hands all five constructor arguments to the parent and adds
 * a kind value.
 */
package app.json

import app.publication2.PublicationManifest
import app.reader.content.MetadataSource
import app.reader.content.PublicationMetadataItem
import com.fasterxml.jackson.core.JsonGenerator

class TypedListSerializer(
    list: ArrayList<PublicationMetadataItem>,
    ignoredLinks: ArrayList<Int>,
    relatedMetadata: ArrayList<Int>,
    alternates: ArrayList<Int>,
    publicationObject: MetadataSource?,
    val kind: Int
) : PublicationManifest(
    list, ignoredLinks, relatedMetadata, alternates, publicationObject
) {
    /**
     * Both the kind 0 branch and the else branch call the parent's writeJson, so the JSON written
     * is the same for every kind.
     */
    override fun writeJson(generator: JsonGenerator) {
        when (kind) {
            0 -> {
                super.writeJson(generator)
            }
            else -> super.writeJson(generator)
        }
    }
}
