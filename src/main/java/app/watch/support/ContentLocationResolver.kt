/*
 * Binds one publication id and one locator at construction. Each of the three suspend reads then
 * asks the publication channel about that same place and returns the channel's string as it is.
 */
package app.watch.support

import app.telnetro.bridge.ReaderPublicationChannel
import com.telnetro.readingsystem.base.ContentLocationContentResolver
import locator.SimpleLocatorData

/** Reads the text at, before and after one content location from the renderer. */
internal class ContentLocationResolver(
    private val publicationId: Int,
    private val locator: SimpleLocatorData,
    private val channel: ReaderPublicationChannel,
) : ContentLocationContentResolver {
    /**
     * textLength is passed through unchanged; any limit on it is up to the channel.
     */
    override suspend fun fetchTextContentAfter(textLength: Int): String =
        channel.locationTextContentAfter(publicationId, locator, textLength)

    override suspend fun fetchTextContentBefore(textLength: Int): String =
        channel.locationTextContentBefore(publicationId, locator, textLength)

    override suspend fun fetchTextContent(): String =
        channel.locationTextContent(publicationId, locator)
}
