/*
 * Carries the results of loading a publication, which PdfReaderPublicationImpl passes whole to
 * ReaderPublicationImpl as its response.
 */
package app.reader

import app.publication2.Publication2
import app.quabetec.QuabeTecEntry
import ids.Identifier
import com.telnetro.readingsystem.base.ReaderPublicationData

data class PublicationLoadedResponse(
    val publicationId: Int,
    val resourceAccessId: Identifier,
    val readerPublicationData: ReaderPublicationData,
    val publicationData: Publication2,
    val encryptionEntries: List<QuabeTecEntry>,
)
