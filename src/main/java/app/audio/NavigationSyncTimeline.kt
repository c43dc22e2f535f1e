/*
 * Maps between audio timeline positions and the TOC entries of one publication, identified by
 * publicationHashSignature. Each timeline segment stands for one spine document, and
 * offsetWithinSegmentMs is compared with, and filled from, a TocItem's pageNumber, so the offset
 * carries a page number here. getNavigationItemReferences flattens the TOC into the items whose
 * spine index has a segment, keeps that list in cachedReferences, and locates the position in it
 * to report the previous, current and next entries. getTimelinePosition goes the other way, from a
 * TocItem to its segment and page.
 */
package app.audio

import app.publication.PublicationNavigation
import app.publication.TocItem
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResult
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemReference
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import timeline.compareTo

/**
 * Audio timeline that maps the items of the publication's TOC to positions in the timeline.
 */
class NavigationSyncTimeline(
    defaultDurationMs: Int,
    initialSegments: List<SyncMediaSegmentData>,
    mediaObjects: List<SyncMediaObjectData>,
    resourceProvider: ResourceProvider,
    val publicationHashSignature: String
) : BaseAudioTimeline(
    defaultDurationMs,
    initialSegments,
    mediaObjects,
    resourceProvider,
    publicationHashSignature
) {

    /**
     * Set on the first getNavigationItemReferences call and reused for every later navigation
     * whose signature matches, including an empty list when the TOC had no matching items.
     */
    var cachedReferences: Any? = null

    override fun getTimelineData(): SyncMediaTimelineData? {
        return null
    }

    /**
     * Flatten the list of given [TocItem] which is a tree of pairs of spine/page and all its
     * children to a list of all TOC items which have corresponding items matching a timeline
     * segment.
     */
    fun collectItemsForSegments(items: List<TocItem>): ArrayList<TocItem> {
        // Depth-first and pre-order: a matching parent comes before its children. For example, a
        // chapter at spine 2 with sections at spine 2 and 3, and segments only for spine 2, gives
        // the chapter and the spine 2 section.
        val collector = arrayListOf<TocItem>()
        for (item in items) {
            if (timeline.sourceSegments.isNotEmpty()) {
                for (segment in timeline.sourceSegments) {
                    if (segment.readerDocumentIndexInSpine == item.spineIndex) {
                        collector += item
                        // Stops a single item from being added once for each segment that shares
                        // its spine index.
                        break
                    }
                }
            }
            // Children are walked even when the parent itself had no matching segment.
            collector += collectItemsForSegments(item.children)
        }
        return collector
    }

    override fun getNavigationItemReferences(
        timelinePosition: SyncMediaTimelinePositionData,
        publicationNavigation: ReaderPublicationNavigation,
        options: FetchNavigationItemReferencesOptions
    ): FetchNavigationItemReferencesResult {
        // A navigation of another implementation or another publication yields three empty lists
        // rather than an error.
        if (publicationNavigation !is PublicationNavigation || publicationNavigation.publicationHashSignature != publicationHashSignature) {
            return FetchNavigationItemReferencesResult(
                itemsAfter = emptyList(),
                itemsBefore = emptyList(),
                itemsInRange = emptyList()
            )
        }

        val toc = publicationNavigation.navigationCollections.firstOrNull { it.type == NavigationCollectionType.TOC }
        // The cast checks only that the cache is a List; with no TOC, or a TOC without children,
        // an empty list is cached.
        val references: List<TocItem> = cachedReferences as? List<TocItem>
            ?: (toc?.children?.let { collectItemsForSegments(it.filterIsInstance<TocItem>()) } ?: listOf<TocItem>())
                .also { cachedReferences = it }
        val collections = options.collectionTypes

        // TODO: handle case when asked collection type is unsupported
        if (collections != null && collections.contains(NavigationCollectionType.TOC) && toc != null && references.isNotEmpty()) {
            // A segment index past the end fills only previous, using the last collected
            // reference.
            if (timelinePosition.segmentIndex > timeline.sourceSegments.size - 1) {
                // Past the last segment the position lies after every reference, so the last one
                // is reported as before and nothing as current or after.
                val previous = references.lastOrNull()?.let { listOf(ReaderPublicationNavigationItemReference(
                        readerDocumentIndexInSpine = it.spineIndex!!,
                        navigationItem = it,
                        navigationCollection = toc
                    ))
                } ?: listOf()
                return FetchNavigationItemReferencesResult(
                    itemsAfter = listOf(),
                    itemsBefore = previous,
                    itemsInRange = listOf()
                )
            }
            // The segment's spine index, together with the offset read as a page number, selects
            // the TOC entry.
            val spineIndex = timeline.sourceSegments[timelinePosition.segmentIndex].readerDocumentIndexInSpine
            var index = references.indexOfFirst {
                it.spineIndex == spineIndex && it.pageNumber == timelinePosition.offsetWithinSegmentMs
            }
            var greedyMatch = true
            // Without an exact match, index ends at the last reference not after the position in
            // spine-then-page order, or -1 when every reference is after it. The scan stops at the
            // first later item, so it relies on the references being sorted that way.
            if (index < 0) {
                index = -1
                for ((itemIndex, it) in references.withIndex()) {
                    if (it.spineIndex!! > spineIndex) {
                        break
                    }
                    if (it.spineIndex == spineIndex && it.pageNumber > timelinePosition.offsetWithinSegmentMs) {
                        break
                    }
                    index = itemIndex
                }
                // An inexact match is reported like an exact one only when options.greedy is set.
                greedyMatch = options.greedy
            }
            // Example: references at pages 1, 5 and 9 of one spine, with offset 6, give index 1
            // and next page 9. Greedy mode gives previous page 1 and current page 5, while
            // non-greedy mode gives previous page 5 and no current.
            val next = if (index < references.lastIndex) listOf(references[index + 1]) else listOf()
            val previous = if (greedyMatch) {
                if (index > 0) listOf(references[index - 1]) else listOf()
            } else {
                if (index >= 0) listOf(references[index]) else listOf()
            }
            val current = if (greedyMatch && index >= 0) listOf(references[index]) else listOf()
            return FetchNavigationItemReferencesResult(
                itemsAfter = next.map { ReaderPublicationNavigationItemReference(
                    readerDocumentIndexInSpine = it.spineIndex!!,
                    navigationItem = it,
                    navigationCollection = toc
                ) },
                itemsBefore = previous.map { ReaderPublicationNavigationItemReference(
                    readerDocumentIndexInSpine = it.spineIndex!!,
                    navigationItem = it,
                    navigationCollection = toc
                ) },
                itemsInRange = current.map { ReaderPublicationNavigationItemReference(
                    readerDocumentIndexInSpine = it.spineIndex!!,
                    navigationItem = it,
                    navigationCollection = toc
                ) }
            )
        }
        // Also reached when collectionTypes is null, when TOC is not requested, or when no
        // references were collected.
        return FetchNavigationItemReferencesResult(
            itemsAfter = emptyList(),
            itemsBefore = emptyList(),
            itemsInRange = emptyList()
        )
    }

    override fun getTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<SyncMediaTimelinePositionData> {
        if (navigationItem !is TocItem) {
            return TelnetroResult.Error(
                TelnetroAudioPlayerException.InvalidNavigationItemType(
                "The provided ReaderPublicationNavigationItem implementation was not created by the Telnetro library"
            ))
        }
        if (navigationItem.publicationHashSignature != publicationHashSignature) {
            return TelnetroResult.Error(TelnetroAudioPlayerException.IncorrectNavigationItemPublication(
                "The provided ReaderPublicationNavigationItem does not refer to the same publication as this timeline"
            ))
        }
        // Takes the first segment for the item's spine. For example, an item at spine 4, page 12,
        // with spine 4 in segment 2, gives segment 2 and offset 12.
        val segmentIndex = timeline.sourceSegments.indexOfFirst { it.readerDocumentIndexInSpine == navigationItem.spineIndex }
        if (segmentIndex < 0) {
            return TelnetroResult.Error(TelnetroAudioPlayerException.NavigationItemOutsideTimeline(
                "The provided ReaderPublicationNavigationItem refers to a position in the publication which is outside this timeline"
            ))
        }
        return TelnetroResult.Success(SyncMediaTimelinePositionData(
            segmentIndex = segmentIndex, offsetWithinSegmentMs = navigationItem.pageNumber
        ))
    }
}
