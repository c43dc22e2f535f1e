package app.billing

import app.storage2.ReaderPublicationStorageAreaImpl
import app.telnetro.bridge.ReaderPublicationChannel
import com.telnetro.readingsystem.base.ReaderPublicationStorage
import com.telnetro.readingsystem.base.ReaderPublicationStorageArea
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType

/**
 * A publication's web storage as its scripts see it: a local and a session area kept by the
 * renderer, with the byte quota the publication was granted.
 */
internal class PublicationStorage(
    val localStorage: ReaderPublicationStorageAreaImpl,
    val sessionStorage: ReaderPublicationStorageAreaImpl,
    val quota: Int,
    val channel: ReaderPublicationChannel,
    val publicationId: Int,
) : ReaderPublicationStorage {
    override fun getStorageArea(type: ReaderPublicationStorageAreaType): ReaderPublicationStorageArea =
        when (type) {
            ReaderPublicationStorageAreaType.LOCAL_STORAGE -> localStorage
            ReaderPublicationStorageAreaType.SESSION_STORAGE -> sessionStorage
        }
}
