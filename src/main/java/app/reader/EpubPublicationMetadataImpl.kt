/*
 * Adapts EpubPublicationMetadataData to EpubPublicationMetadata. The unique identifier and the
 * full item list are taken over as they are. Identifiers, languages and titles are each parsed
 * once, at construction, by the metadata parse extensions.
 */
package app.reader

import com.telnetro.readingsystem.base.EpubPublicationMetadata
import epub.EpubPublicationMetadataData
import metadata.parseIdentifiers
import metadata.parseLanguages
import metadata.parseTitles

internal class EpubPublicationMetadataImpl(
    epubPublicationMetadataData: EpubPublicationMetadataData
) : EpubPublicationMetadata {
    override var uniqueIdentifier: app.reader.content.PublicationMetadataItem? = epubPublicationMetadataData.uniqueIdentifier
    /**
     * The cast throws ClassCastException when the source list is not an ArrayList.
     */
    override val all: ArrayList<app.reader.content.PublicationMetadataItem> = epubPublicationMetadataData.all as ArrayList<app.reader.content.PublicationMetadataItem>
    override val identifiers = epubPublicationMetadataData.parseIdentifiers()
    override val languages = epubPublicationMetadataData.parseLanguages()
    override val titles = epubPublicationMetadataData.parseTitles()
}
