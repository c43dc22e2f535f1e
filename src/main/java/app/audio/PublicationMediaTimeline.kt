package app.audio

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
import navigation.NavigationItem
import navigation.ReaderPublicationNavigationItemTimelinePosition as NavigationItemTimelinePosition
import navigation.ReaderNavigation
import timeline.compareTo
import java.util.LinkedHashMap

/**
 * A media timeline that is backed by the sync media data of a publication.
 */
class PublicationMediaTimeline(
  totalDurationMs: Int,
  initialSegments: List<SyncMediaSegmentData>,
  mediaObjects: List<SyncMediaObjectData>,
  resourceProvider: ResourceProvider,
  private val webClientSyncMediaTimelineData: SyncMediaTimelineData,
  private val itemsByType: Map<NavigationCollectionType, List<NavigationItemTimelinePosition>>,
  publicationHashSignature: String
): BaseAudioTimeline(totalDurationMs, initialSegments, mediaObjects, resourceProvider, publicationHashSignature) {
  /**
   * Hash signature of the publication that this timeline belongs to.
   */
  private val publicationHash: String;

  private val allSegments: ArrayList<NavigationItemTimelinePosition>;

  /**
   * Items of every collection type are joined in itemsByType iteration order. getTimelinePosition
   * takes the first id match, so an earlier type wins when an id appears in several.
   */
  init {
    this.publicationHash = publicationHashSignature;
    val allSegments = ArrayList<NavigationItemTimelinePosition>();
    this.allSegments = allSegments;
    for (items in itemsByType.values) {
      allSegments.addAll(items);
    }
  }

  companion object {
    /**
     * Depth-first, each parent before its children. This lets lookups by id reach nested items.
     */
    private fun flattenSegments(segments: ArrayList<NavigationItem>): ArrayList<NavigationItem> {
      val output = ArrayList<NavigationItem>();
      for (segment in segments) {
        output.add(segment);
        output.addAll(flattenSegments(segment.children));
      }
      return output;
    }
  }

  /**
   * Get the sync media data that this timeline is based on.
   */
  override fun getTimelineData(): SyncMediaTimelineData? {
    return webClientSyncMediaTimelineData;
  }

  /**
   * Fetch navigation item references for the provided timeline position.
   */
  override fun getNavigationItemReferences(timelinePosition: SyncMediaTimelinePositionData, publicationNavigation: ReaderPublicationNavigation, options: FetchNavigationItemReferencesOptions): FetchNavigationItemReferencesResult {
    // A navigation from another publication yields empty results rather than an error.
    if (publicationNavigation !is ReaderNavigation || publicationNavigation.publicationHashSignature != this.publicationHash) {
      // The ReaderPublicationNavigation is not backed by the same publication
      return FetchNavigationItemReferencesResult(
        itemsAfter = emptyList(),
        itemsBefore = emptyList(),
        itemsInRange = emptyList()
      );
    }

    val itemsBefore = ArrayList<ReaderPublicationNavigationItemReference>();
    val itemsAfter = ArrayList<ReaderPublicationNavigationItemReference>();
    val itemsInRange = ArrayList<ReaderPublicationNavigationItemReference>();

    // A null collectionTypes gives an empty result. Types missing from the navigation or from
    // itemsByType are skipped.
    for (collectionType in options.collectionTypes ?: listOf()) {
      val collection = publicationNavigation.collections.firstOrNull { c -> c.type == collectionType } ?: continue;

      // Fetch the reader document items for the provided collection
      val sourceTimelineItems: List<NavigationItemTimelinePosition> = itemsByType.get(collectionType)
        ?: continue;

      val greedySearch = options.greedy;

      // Fetch items before, in range and after (in this order)
      val foundRefs: FetchNavigationItemReferencesResult
      if (sourceTimelineItems.isNotEmpty()) {
        val allCollectionItems = flattenSegments(collection.children);
        var includeItemInRange = true;
        var itemIndex = sourceTimelineItems.indexOfFirst { o -> timelinePosition == o.position };
        // The scan relies on the items being sorted by ascending position. For positions 0, 10 and
        // 20, a request at 15 gives index 1. A request before the first item gives -1, and one
        // past the last gives the last index.
        if (itemIndex < 0) {
          // The requested position does not match an item exactly.
          var index = 0;
          for (item in sourceTimelineItems) {
            if (timelinePosition < item.position) {

              // The item at the current index starts after the requested time, so the item at the lower
              // index is the last one starting before it
              itemIndex = index - 1;
              break;
            }
            itemIndex = index;
            index++;
          }

          // An item that does not match the position exactly is only part of the range in greedy search mode
          includeItemInRange = greedySearch;
        }
        // An exact match puts that item in range with its neighbours before and after. A
        // non-greedy near match instead lists the preceding item as "before" and leaves the range
        // empty. For index 1 above, that is before = [10], after = [20].
        val inRangeItems =
          if (includeItemInRange && itemIndex >= 0) listOf(sourceTimelineItems[itemIndex])
          else listOf();
        val itemsAfterRange =
          if (itemIndex < sourceTimelineItems.lastIndex) listOf(sourceTimelineItems[itemIndex + 1])
          else listOf();
        val itemsBeforeRangeList =
          if (includeItemInRange && itemIndex > 0) listOf(sourceTimelineItems[itemIndex - 1])
          else if (!includeItemInRange && itemIndex >= 0) listOf(sourceTimelineItems[itemIndex])
          else listOf();

        // Turn the found navigation items into publication navigation items
        val itemRangeRefs = inRangeItems.map { it ->
          ReaderPublicationNavigationItemReference(
            it.readerDocumentIndexInSpine,
            allCollectionItems.first { n -> n.id == it.itemId },
            collection
          )
        }

        val itemsBeforeRef = itemsBeforeRangeList.map { it ->
          ReaderPublicationNavigationItemReference(
            it.readerDocumentIndexInSpine,
            allCollectionItems.first { n -> n.id == it.itemId },
            collection
          )
        }

        val itemsAfterRefs = itemsAfterRange.map { it ->
          ReaderPublicationNavigationItemReference(
            it.readerDocumentIndexInSpine,
            allCollectionItems.first { n -> n.id == it.itemId },
            collection
          )
        }
        foundRefs = FetchNavigationItemReferencesResult(
          itemsInRange = itemRangeRefs,
          itemsBefore = itemsBeforeRef,
          itemsAfter = itemsAfterRefs
        );
      } else {
        foundRefs = FetchNavigationItemReferencesResult(
          itemsAfter = listOf(),
          itemsBefore = listOf(),
          itemsInRange = listOf()
        );
      }

      // Results are appended per collection type in the order of options.collectionTypes.
      itemsAfter.addAll(foundRefs.itemsAfter);
      itemsBefore.addAll(foundRefs.itemsBefore);
      itemsInRange.addAll(foundRefs.itemsInRange);
    }

    return FetchNavigationItemReferencesResult(
      itemsAfter = itemsAfter,
      itemsBefore = itemsBefore,
      itemsInRange = itemsInRange
    );
  }

  /**
   * Fetch the timeline position for the provided reader publication navigation item. Will return an
   * error if the item is not backed by the same publication or if the item is outside the
   * timeline.
   */
  override fun getTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<out SyncMediaTimelinePositionData?> {
    if (navigationItem !is NavigationItem) {
      return TelnetroResult.Error(TelnetroAudioPlayerException.InvalidNavigationItemType("The provided ReaderPublicationNavigationItem implementation was not created by the Telnetro library"));
    }
    if (navigationItem.publicationHashSignature != publicationHash) {
      return TelnetroResult.Error(TelnetroAudioPlayerException.IncorrectNavigationItemPublication("The provided ReaderPublicationNavigationItem does not refer to the same publication as this timeline"));
    }
    // The search covers all collection types, not only the one the item came from.
    return allSegments.firstOrNull { n -> n.itemId == navigationItem.id }?.position?.let {
      TelnetroResult.Success(it);
    } ?: TelnetroResult.Error(TelnetroAudioPlayerException.NavigationItemOutsideTimeline("The provided ReaderPublicationNavigationItem refers to a position in the publication which is outside this timeline"));
  }

}
