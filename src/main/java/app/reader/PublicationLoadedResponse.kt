package app.reader

import app.publication2.Publication2
import app.util.CompatUtils
import com.telnetro.readingsystem.base.ReaderPublicationData

/**
 * Constructor input for reader publications. readerPublicationData also supplies the timeline
 * units.
 */
data class PublicationLoadedResponse(
    val publicationId: Int,
    val resourceAccessId: CompatUtils,
    val readerPublicationData: ReaderPublicationData,
    val publicationData: Publication2,
    val encryptionEntries: List<*>,
)
