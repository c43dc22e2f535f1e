/*
 * Holds an href and base location so that run can later perform the content-location lookup on the
 * owning publication.
 */
package app.reader

internal class ContentLocationFetch(
    private val owner: EpubReaderPublicationImpl,
    private val href: String,
    private val baseLocation: String,
) {
    suspend fun run() =
        owner.fetchContentLocationFromHref(
            href = href,
            baseLocation = baseLocation,
        )
}
