/*
 * Represents a position or range in an open publication and answers questions about it by sending
 * its locator and the publication's id through ReaderPublicationChannel, then wrapping the
 * bridge's reply in a TelnetroResult. Operations that yield a new position wrap the locator the
 * bridge returns in a fresh PublicationContentLocation. That new location shares the same channel
 * and publication, so results can be chained. Answers that name spine indexes or navigation ids
 * are turned into live objects by looking them up in the publication's spine and navigation bridge
 * handle. Most suspending operations also have a callback overload that hands the call to
 * launchWithCallbacks with this object as the scope.
 */
package app.reader

import app.telnetro.bridge.ReaderPublicationChannel
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.ContentBlockTarget
import com.telnetro.readingsystem.base.ContentBlockTargetFetchMode
import com.telnetro.readingsystem.base.ContentLocation
import com.telnetro.readingsystem.base.ContentLocationContentResolver
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResult
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemReference
import com.telnetro.readingsystem.base.WebClientFetchNavigationItemReferencesResultData
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import app.watch.support.ContentLocationResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import locator.SimpleLocatorData
import app.reader.model.NavigationItem
import app.util.launchWithCallbacks
import kotlin.coroutines.CoroutineContext

/**
 * A ContentLocation backed by one locator. Every query sends that locator and the publication id
 * over the channel, and the bridge's answer comes back as a TelnetroResult. Failures reach the
 * caller as Error values, not exceptions, except where noted.
 */
internal class PublicationContentLocation(
    override val locator: SimpleLocatorData,
    private val channel: ReaderPublicationChannel,
    private val publication: ReaderPublicationImpl
) : ContentLocation, CoroutineScope {

    /**
     * The scope is the object itself, and its context is only Dispatchers.Main with no Job, so
     * this object owns no job that could cancel the callback work as a group; the getter returns
     * the same dispatcher on every read.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Built once, at construction, from the same publication id, locator and channel the queries
     * below use, so it stays tied to this locator even after collapse or range calls hand out new
     * locations.
     */
    override val contentResolver: ContentLocationContentResolver =
        ContentLocationResolver(publication.publicationId, locator, channel)

    /**
     * The receiver is not changed; the bridge computes the end point from this locator and returns
     * it as a new locator.
     */
    override suspend fun collapseToEnd(): TelnetroResult<ContentLocation> {
        return try {
            val result = channel.locationCollapseToEnd(publication.publicationId, locator)
            // The returned locator is wrapped with the same channel and publication, so the new
            // location can be queried, collapsed or ranged again in turn.
            TelnetroResult.Success(PublicationContentLocation(result, channel, publication))
        } catch (exception: Throwable) {
            // Any failure, from the channel or from building the new location, goes through
            // toTelnetroException and is returned, so callers of this method get an Error value
            // instead of a thrown exception.
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Mirror of collapseToEnd for the start point, with the same wrapping of the answer and the
     * same error path.
     */
    override suspend fun collapseToStart(): TelnetroResult<ContentLocation> {
        return try {
            val result = channel.locationCollapseToStart(publication.publicationId, locator)
            TelnetroResult.Success(PublicationContentLocation(result, channel, publication))
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * The receiver's locator is sent as it is, while the argument is wrapped in
     * WebClientLocation.Locator, the same parameter type that the navigation item overloads fill
     * with WebClientLocation.NavigationItem.
     */
    override suspend fun contains(otherLocation: SimpleLocatorData): TelnetroResult<Boolean> {
        return try {
            val result =
                channel.locationContains(
                    publication.publicationId,
                    locator,
                    WebClientLocation.Locator(otherLocation)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * The range from this location to endLocation is built on the bridge side; only its resulting
     * locator comes back, and it is wrapped like the collapse results.
     */
    override suspend fun createRangeTo(endLocation: SimpleLocatorData): TelnetroResult<ContentLocation> {
        return try {
            val result =
                channel.locationCreateRange(
                    publication.publicationId,
                    locator,
                    WebClientLocation.Locator(endLocation)
                )

            TelnetroResult.Success(PublicationContentLocation(result, channel, publication))
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Equality is decided by the bridge from the two locators, not by comparing the locator
     * objects here; the Boolean is passed through unchanged.
     */
    override suspend fun equalsLocator(otherLocation: SimpleLocatorData): TelnetroResult<Boolean> {
        return try {
            val result =
                channel.locationEquals(
                    publication.publicationId,
                    locator,
                    WebClientLocation.Locator(otherLocation)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Resolves each target the bridge reports into a ContentBlockTargetImpl holding a live content
     * block. Example: a target with readerDocumentIndexInSpine 2 reads spine[2], fetches that
     * document's content block tree and looks up the target's contentBlockId; anchor point, length
     * and offset are copied straight from the bridge's answer.
     */
    override suspend fun fetchContentBlockTargets(
        mode: ContentBlockTargetFetchMode
    ): TelnetroResult<List<ContentBlockTarget>> {
        return try {
            // Unlike most calls in this class, the own locator is sent wrapped in
            // WebClientLocation.Locator, together with the requested fetch mode.
            val targets =
                channel.locationFetchContentBlockTargets(
                    publication.publicationId,
                    WebClientLocation.Locator(locator),
                    mode
                )

            val result =
                targets.map {
                    // The spine entry is cast to ReaderDocument; an index past the spine's end or
                    // an entry of another type throws, and the outer catch turns that into an
                    // Error.
                    val document =
                        publication.spine[it.readerDocumentIndexInSpine] as ReaderDocument
                    // The tree is requested once per target, so several targets in the same
                    // document each ask their document for it again.
                    val contentBlockTree = when (val result = document.fetchContentBlockTree()) {
                        is TelnetroResult.Success -> result.data
                        is TelnetroResult.Error -> {
                            // Throwing inside map stops the whole list: one failing target makes
                            // the method return Error rather than a partial list.
                            throw TelnetroException(
                                "Unable to fetch content block targets",
                                cause = result.exception
                            )
                        }
                    }
                    // A block id missing from the tree is handled like a failed tree fetch: the
                    // exception ends the map and the caller gets Error.
                    val contentBlock = contentBlockTree.getContentBlockById(it.contentBlockId)
                        ?: throw TelnetroException("Unable to fetch content block targets. Unable to get content block by id.")

                    ContentBlockTargetImpl(
                        it.anchorPoint,
                        it.charLength,
                        it.charOffset,
                        contentBlock,
                        it.readerDocumentIndexInSpine
                    )
                }

            // An empty answer from the bridge gives Success with an empty list, with no spine
            // access at all.
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * The bridge returns only ids and indexes; resolving them runs inside the same try, so a
     * failed navigation fetch or an unknown id also ends as Error instead of escaping.
     */
    override suspend fun fetchNavigationItemReferences(options: FetchNavigationItemReferencesOptions): TelnetroResult<FetchNavigationItemReferencesResult> {
        return try {
            val result = channel.fetchNavigationItemReferences(
                publication.publicationId,
                locator,
                options
            )

            TelnetroResult.Success(resolveNavigationItemReferences(result))
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Turns the three id lists from the bridge into references to navigation objects held by the
     * publication's bridge handle. Each list keeps the bridge's order, and all three are resolved
     * by the same steps.
     */
    private suspend fun resolveNavigationItemReferences(
        data: WebClientFetchNavigationItemReferencesResultData
    ): FetchNavigationItemReferencesResult {
        val bridgeHandle = publication.bridgeHandle

        // Navigation data is not loaded yet: fetch it, then resolve again.
        if (bridgeHandle == null) {
            // A failed navigation fetch is wrapped with its exception as cause and thrown, and
            // fetchNavigationItemReferences then returns it as Error; on success the same data is
            // resolved again against the handle.
            return when (val result = publication.fetchPublicationNavigation()) {
                is TelnetroResult.Error -> throw TelnetroException(
                    "Unable to fetch publication navigation items",
                    cause = result.exception
                )
                is TelnetroResult.Success -> resolveNavigationItemReferences(data)
            }
        }

        // Both values are read once from the handle and reused for every reference in all three
        // lists.
        val collections = bridgeHandle.collections
        val itemsById = bridgeHandle.itemsById

        return FetchNavigationItemReferencesResult(
            itemsAfter = data.itemsAfter.map {
                // Every id from the bridge must be present in itemsById; a missing one makes !!
                // throw, which the caller's catch turns into Error for the whole result.
                val item = itemsById[it.navigationItemId]!!
                // Collections are matched by their index field, not by list position, with a
                // linear search per reference. Example: collectionIndex 1 picks the collection
                // whose index is 1, even if it sits first in the list. If none matches, first
                // throws and the whole result becomes Error.
                val collection = collections.first { collection -> collection.index == it.collectionIndex }

                ReaderPublicationNavigationItemReference(
                    readerDocumentIndexInSpine = it.readerDocumentIndexInSpine,
                    navigationItem = item,
                    navigationCollection = collection
                )
            },
            itemsBefore = data.itemsBefore.map {
                val item = itemsById[it.navigationItemId]!!
                val collection = collections.first { collection -> collection.index == it.collectionIndex }

                ReaderPublicationNavigationItemReference(
                    readerDocumentIndexInSpine = it.readerDocumentIndexInSpine,
                    navigationItem = item,
                    navigationCollection = collection
                )
            },
            itemsInRange = data.itemsInRange.map {
                val item = itemsById[it.navigationItemId]!!
                val collection = collections.first { collection -> collection.index == it.collectionIndex }

                ReaderPublicationNavigationItemReference(
                    readerDocumentIndexInSpine = it.readerDocumentIndexInSpine,
                    navigationItem = item,
                    navigationCollection = collection
                )
            }
        )
    }

    /**
     * A channel failure returns Error at once, before any spine lookup is made.
     */
    override suspend fun fetchReaderDocuments(): TelnetroResult<List<ReaderDocument>> {
        val documentIndexes = try {
            channel.locationFetchReaderDocuments(publication.publicationId, locator)
        } catch (exception: Throwable) {
            return TelnetroResult.Error(exception.toTelnetroException())
        }
        // The bridge answers with numeric spine indexes, which are converted with toInt and looked
        // up in order. For example [0, 3] yields spine[0] then spine[3], each cast to
        // ReaderDocument; an empty answer gives an empty list.
        val result = documentIndexes.map { publication.spine[it.toInt()] as ReaderDocument }

        return TelnetroResult.Success(result)
    }

    /**
     * Whether the two locations overlap is decided by the bridge; this method only wraps its
     * Boolean answer or the converted failure.
     */
    override suspend fun intersects(otherLocation: SimpleLocatorData): TelnetroResult<Boolean> {
        return try {
            val result =
                channel.locationIntersects(
                    publication.publicationId,
                    locator,
                    WebClientLocation.Locator(otherLocation)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * The bridge compares this locator with the other one; true means this location comes after
     * it.
     */
    override suspend fun isAfter(otherLocation: SimpleLocatorData): TelnetroResult<Boolean> {
        return try {
            val result =
                channel.locationIsAfter(
                    publication.publicationId,
                    locator,
                    WebClientLocation.Locator(otherLocation)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Counterpart of isAfter; the bridge's answer is passed through unchanged.
     */
    override suspend fun isBefore(otherLocation: SimpleLocatorData): TelnetroResult<Boolean> {
        return try {
            val result =
                channel.locationIsBefore(
                    publication.publicationId,
                    locator,
                    WebClientLocation.Locator(otherLocation)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Only the app's own NavigationItem type carries the index and id the bridge needs. Any other
     * ReaderPublicationNavigationItem implementation fails the cast, and
     * InvalidReaderPublicationNavigationItem is returned as Error before any channel call.
     */
    override suspend fun contains(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItem =
                otherLocation as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            // The item is sent by its index and id rather than as a locator, and the bridge
            // resolves it on its side.
            val result =
                channel.locationContains(
                    publication.publicationId,
                    locator,
                    WebClientLocation.NavigationItem(navigationItem.index, navigationItem.id)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Same cast rule as contains: a navigation item of another type yields Error without reaching
     * the channel.
     */
    override suspend fun equalsLocator(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItem =
                otherLocation as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            val result =
                channel.locationEquals(
                    publication.publicationId,
                    locator,
                    WebClientLocation.NavigationItem(navigationItem.index, navigationItem.id)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Same cast rule and the same index and id form as the other navigation item overloads.
     */
    override suspend fun intersects(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItem =
                otherLocation as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            val result =
                channel.locationIntersects(
                    publication.publicationId,
                    locator,
                    WebClientLocation.NavigationItem(navigationItem.index, navigationItem.id)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Same cast rule; the bridge compares this locator with the position of the navigation item.
     */
    override suspend fun isAfter(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItem =
                otherLocation as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            val result =
                channel.locationIsAfter(
                    publication.publicationId,
                    locator,
                    WebClientLocation.NavigationItem(navigationItem.index, navigationItem.id)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Same cast rule; counterpart of isAfter for a navigation item.
     */
    override suspend fun isBefore(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItem =
                otherLocation as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            val result =
                channel.locationIsBefore(
                    publication.publicationId,
                    locator,
                    WebClientLocation.NavigationItem(navigationItem.index, navigationItem.id)
                )
            TelnetroResult.Success(result)
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    /**
     * Same cast rule; the range ends at the navigation item as the bridge resolves it.
     */
    override suspend fun createRangeTo(endLocation: ReaderPublicationNavigationItem): TelnetroResult<ContentLocation> {
        return try {
            val navigationItem =
                endLocation as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            val result =
                channel.locationCreateRange(
                    publication.publicationId,
                    locator,
                    WebClientLocation.NavigationItem(navigationItem.index, navigationItem.id)
                )
            // The new range is wrapped with the same channel and publication, like the
            // locator-based createRangeTo result.
            TelnetroResult.Success(PublicationContentLocation(result, channel, publication))
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }
    }

    // Callback-based variants of the suspending API above.

    override fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions,
        onSuccess: (FetchNavigationItemReferencesResult) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The lambda calls the one-argument suspending overload, not this one. This object, whose
        // context is Dispatchers.Main, is passed as the scope, and the result goes to onSuccess or
        // onError.
        launchWithCallbacks(this, { fetchNavigationItemReferences(options) }, onSuccess, onError)
    }

    override fun collapseToEnd(
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The callable reference picks the no-argument suspending collapseToEnd, chosen by the
        // expected function type rather than this two-callback overload.
        launchWithCallbacks(this, this::collapseToEnd, onSuccess, onError)
    }

    override fun collapseToStart(
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Same resolution as collapseToEnd: the reference names the suspending no-argument
        // collapseToStart.
        launchWithCallbacks(this, this::collapseToStart, onSuccess, onError)
    }

    override fun fetchReaderDocuments(
        onSuccess: (List<ReaderDocument>) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The reference resolves to the suspending fetchReaderDocuments, so its errors reach
        // onError as the TelnetroException built there.
        launchWithCallbacks(this, this::fetchReaderDocuments, onSuccess, onError)
    }

    override fun contains(
        otherLocation: SimpleLocatorData,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The call inside the lambda has one argument, so Kotlin resolves it to the suspending
        // overload for SimpleLocatorData, not back to this method.
        launchWithCallbacks(this, { contains(otherLocation) }, onSuccess, onError)
    }

    override fun equalsLocator(
        otherLocation: SimpleLocatorData,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Resolves to the suspending locator overload in the same way as contains above.
        launchWithCallbacks(this, { equalsLocator(otherLocation) }, onSuccess, onError)
    }

    override fun intersects(
        otherLocation: SimpleLocatorData,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { intersects(otherLocation) }, onSuccess, onError)
    }

    override fun isAfter(
        otherLocation: SimpleLocatorData,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { isAfter(otherLocation) }, onSuccess, onError)
    }

    override fun isBefore(
        otherLocation: SimpleLocatorData,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { isBefore(otherLocation) }, onSuccess, onError)
    }

    override fun contains(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Here the argument's static type is ReaderPublicationNavigationItem, so the lambda
        // reaches the navigation item overload with its cast check.
        launchWithCallbacks(this, { contains(otherLocation) }, onSuccess, onError)
    }

    override fun equalsLocator(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Resolves to the navigation item overload, so a foreign item type reaches onError as
        // InvalidReaderPublicationNavigationItem.
        launchWithCallbacks(this, { equalsLocator(otherLocation) }, onSuccess, onError)
    }

    override fun intersects(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { intersects(otherLocation) }, onSuccess, onError)
    }

    override fun isAfter(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { isAfter(otherLocation) }, onSuccess, onError)
    }

    override fun isBefore(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { isBefore(otherLocation) }, onSuccess, onError)
    }

    override fun createRangeTo(
        endLocation: SimpleLocatorData,
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Forwards to the suspending locator-based createRangeTo; onSuccess receives the new
        // wrapped location.
        launchWithCallbacks(this, { createRangeTo(endLocation) }, onSuccess, onError)
    }

    override fun createRangeTo(
        endLocation: ReaderPublicationNavigationItem,
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Forwards to the navigation item createRangeTo, chosen by the parameter's static type.
        launchWithCallbacks(this, { createRangeTo(endLocation) }, onSuccess, onError)
    }
}
