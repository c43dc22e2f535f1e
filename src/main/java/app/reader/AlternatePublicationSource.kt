package app.reader

import app.publication2.PublicationManifest
import app.reader.content.PublicationMetadataItem
import com.telnetro.readingsystem.base.PdfPublicationMetadata

/**
 * A PDF's metadata as the loaded publication describes it: all items, and the identifier,
 * language and title items picked from them by index.
 */
internal class AlternatePublicationSource(manifest: PublicationManifest) : PdfPublicationMetadata {
    @Suppress("UNCHECKED_CAST")
    override val all: List<PublicationMetadataItem> = manifest.all as List<PublicationMetadataItem>

    override val identifiers: List<PublicationMetadataItem> = pick(manifest.identifierIndexes)
    override val languages: List<PublicationMetadataItem> = pick(manifest.languageIndexes)
    override val titles: List<PublicationMetadataItem> = pick(manifest.titleIndexes)

    private fun pick(indexes: Any): List<PublicationMetadataItem> =
        (indexes as Collection<*>).map { all[(it as Number).toInt()] }
}
