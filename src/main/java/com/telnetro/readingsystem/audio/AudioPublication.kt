package com.telnetro.readingsystem.audio

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.PublicationMetadata
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Represents an audio publication.
 */
public interface AudioPublication {

    /**
     * The metadata of the publication.
     */
    public val metadata: PublicationMetadata

    /**
     * Hash signature of the publication.
     */
    public val hashSignature: String

    /**
     * Fetches the navigation data for this audio publication.
     */
    public suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation>

    /**
     * Fetches the navigation data for this audio publication.
     *
     * @param onSuccess The callback function invoked when the navigation data is successfully fetched.
     * @param onError The callback function invoked when an error occurs during the navigation data fetch process.
     */
    public fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigation) -> Unit,
        onError: (TelnetroException) -> Unit
    )
}
