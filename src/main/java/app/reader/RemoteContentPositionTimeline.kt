/*
 * Adapts a content position timeline served by ContentPositionTimelineHandler to the
 * ContentPositionTimeline interface, sending every query with the engine instance id held in
 * handle. Each query has a suspending form and a callback form. The suspending form calls the
 * handler inside runCatching and returns a TelnetroResult. The callback form passes that
 * suspending form to launchWithCallbacks in this class's own scope on the main dispatcher.
 * Positions are sent either as WebClientLocation.Locator wrapping a TimelinePosition or as
 * WebClientLocation.NavigationItem built from a NavigationItem's index and id. The class holds
 * only values fixed at construction, so its methods need no particular call order.
 */
package app.reader

import app.util.launchWithCallbacks
import app.telnetro.bridge.ContentPositionTimelineHandler
import app.range.IntegerRange
import app.reader.model.NavigationItem
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelinePositionResult
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import locator.TimelinePosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * handle is passed as engineInstanceId in every handler call and picks out this timeline on the
 * handler's side. No method here reads length, readerDocuments, serializedData or unit; they are
 * only exposed as given.
 */
internal class RemoteContentPositionTimeline(
    private val handle: Int,
    override val length: Int,
    override val readerDocuments: List<ReaderDocument>,
    override val serializedData: String,
    override val unit: ContentPositionTimelineUnit,
    private val channel: ContentPositionTimelineHandler
) : ContentPositionTimeline, CoroutineScope {

    /**
     * A getter that returns only Dispatchers.Main, so coroutines started by the callback overloads
     * run on the main thread; the context carries no Job of its own.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Asks the handler for the locator at timeline position index; the index is not checked
     * against length here.
     */
    override suspend fun fetchLocator(index: Int): TelnetroResult<TimelinePosition> {
        // Any throwable from the channel becomes TelnetroResult.Error, so these suspending methods
        // report failure through the result rather than by throwing.
        return runCatching {
            TelnetroResult.Success(
                channel.fetchTimelineLocator(
                    engineInstanceId = handle,
                    timelinePosition = index
                )
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * Passes start and end through unchanged as startPosition and endPosition and returns a single
     * TimelinePosition for the span, not one per position; their order is not checked here.
     */
    override suspend fun fetchLocatorAsRange(
        start: Int,
        end: Int
    ): TelnetroResult<TimelinePosition> {
        return runCatching {
            TelnetroResult.Success(
                channel.fetchTimelineRangeLocators(
                    engineInstanceId = handle,
                    startPosition = start,
                    endPosition = end
                )
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * Callback form of fetchLocator: it hands the suspending overload to launchWithCallbacks, so
     * this method returns nothing and the outcome reaches the caller only through onSuccess or
     * onError.
     */
    override fun fetchLocator(
        index: Int,
        onSuccess: (TimelinePosition) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchLocator(index) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Same pattern as the fetchLocator callback form, delegating to the suspending
     * fetchLocatorAsRange with the same start and end.
     */
    override fun fetchLocatorAsRange(
        start: Int,
        end: Int,
        onSuccess: (TimelinePosition) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchLocatorAsRange(start, end) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * The locator is sent as WebClientLocation.Locator; the navigation-item overload sends
     * the navigation item's publication index and id instead.
     */
    override suspend fun intersectsLocator(locator: TimelinePosition): TelnetroResult<Boolean> {
        return runCatching {
            TelnetroResult.Success(
                channel.intersectsLocator(
                    engineInstanceId = handle,
                    locator = WebClientLocation.Locator(locator)
                )
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun intersectsLocator(
        locator: TimelinePosition,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { intersectsLocator(locator) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Callback form for a navigation item; an argument that is not a NavigationItem comes back
     * from the suspending overload as TelnetroResult.Error, not as an exception thrown here.
     */
    override fun fetchTimelinePosition(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (Int) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchTimelinePosition(navigationItem) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Returns two levels of result: the outer TelnetroResult fails only when the whole handler
     * call throws, while each inner entry reports one locator. If the handler answers Success(12),
     * Error, Success(40) for three locators, the result is Success([Success(12), Error,
     * Success(40)]), so one unresolved locator does not fail the others.
     */
    override suspend fun fetchTimelinePositions(locators: List<TimelinePosition>): TelnetroResult<List<TelnetroResult<Int>>> {
        return runCatching {
            // Each TimelinePosition is wrapped as WebClientLocation.Locator, and the mapped list
            // is copied into an ArrayList typed on WebClientLocation, the same element type the
            // navigation-item variant sends.
            TelnetroResult.Success(
                channel.fetchTimelinePositions(
                    engineInstanceId = handle,
                    locators = ArrayList<WebClientLocation>(locators.map { WebClientLocation.Locator(it) })
                ).map {
                    // The when covers both handler result kinds. An Error entry becomes a
                    // TelnetroException carrying the handler's errorMessage and errorType, so each
                    // failed entry keeps its own message.
                    when (it) {
                        is ContentPositionTimelinePositionResult.Success -> TelnetroResult.Success(
                            it.result
                        )

                        is ContentPositionTimelinePositionResult.Error -> TelnetroResult.Error(
                            exception = TelnetroException(
                                message = it.errorMessage,
                                errorType = it.errorType
                            )
                        )
                    }
                }
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun fetchTimelinePositions(
        locators: List<TimelinePosition>,
        onSuccess: (List<TelnetroResult<Int>>) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchTimelinePositions(locators) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    override suspend fun intersectsLocator(item: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return runCatching {
            TelnetroResult.Success(
                (item as? NavigationItem)?.let { navigationItem ->
                    channel.intersectsLocator(
                        engineInstanceId = handle,
                        locator = WebClientLocation.NavigationItem(
                            publicationId = navigationItem.index,
                            navigationItemId = navigationItem.id
                        )
                    )
                } ?: run {
                    // Only NavigationItem carries the index and id that the channel needs, so
                    // other implementations are rejected. The throw happens inside runCatching, so
                    // the caller gets TelnetroResult.Error instead of an exception.
                    throw InvalidReaderPublicationNavigationItem()
                }
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun intersectsLocator(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { intersectsLocator(navigationItem) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Items are checked while the request list is built. If any item is not a NavigationItem, the
     * throw in the ?: branch stops the map before the handler is called, so the caller gets one
     * outer Error and no per-item results. For [a, b] where b is some other
     * ReaderPublicationNavigationItem, nothing is sent.
     */
    override suspend fun fetchTimelinePositionsForNavigationItems(
        navigationItems: List<ReaderPublicationNavigationItem>
    ): TelnetroResult<List<TelnetroResult<Int>>> {
        return runCatching {
            TelnetroResult.Success(
                channel.fetchTimelinePositions(
                    engineInstanceId = handle,
                    locators = ArrayList<WebClientLocation>(navigationItems.map {
                        (it as? NavigationItem)?.let { navigationItem ->
                            WebClientLocation.NavigationItem(
                                publicationId = navigationItem.index,
                                navigationItemId = navigationItem.id
                            )
                        } ?: run {
                            throw InvalidReaderPublicationNavigationItem()
                        }
                    })
                ).map {
                    // Same conversion as in fetchTimelinePositions: per-item handler errors stay
                    // inner TelnetroResult.Error entries rather than failing the whole call.
                    when (it) {
                        is ContentPositionTimelinePositionResult.Success -> TelnetroResult.Success(
                            it.result
                        )

                        is ContentPositionTimelinePositionResult.Error -> TelnetroResult.Error(
                            exception = TelnetroException(
                                message = it.errorMessage,
                                errorType = it.errorType
                            )
                        )
                    }
                }
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun fetchTimelinePositionsForNavigationItems(
        navigationItems: List<ReaderPublicationNavigationItem>,
        onSuccess: (List<TelnetroResult<Int>>) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchTimelinePositionsForNavigationItems(navigationItems) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Sends the item's index as publicationId and its id as navigationItemId, then wraps the
     * handler's Int in Success unchanged.
     */
    override suspend fun fetchTimelinePosition(item: ReaderPublicationNavigationItem): TelnetroResult<Int> {
        return runCatching {
            TelnetroResult.Success(
                (item as? NavigationItem)?.let { navigationItem ->
                    channel.fetchTimelinePosition(
                        engineInstanceId = handle,
                        locator = WebClientLocation.NavigationItem(
                            publicationId = navigationItem.index,
                            navigationItemId = navigationItem.id
                        )
                    )
                } ?: run {
                    throw InvalidReaderPublicationNavigationItem()
                }
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * The handler may return null for the range. The Elvis throw turns that null into a
     * TelnetroException, which runCatching catches, so a null range yields TelnetroResult.Error
     * with that message. An item that is not a NavigationItem yields
     * InvalidReaderPublicationNavigationItem instead.
     */
    override suspend fun fetchTimelineRange(item: ReaderPublicationNavigationItem): TelnetroResult<IntegerRange> {
        return runCatching {
            TelnetroResult.Success(
                (item as? NavigationItem)?.let { navigationItem ->
                    channel.fetchTimelineRange(
                        engineInstanceId = handle,
                        domLocatorData = WebClientLocation.NavigationItem(
                            publicationId = navigationItem.index,
                            navigationItemId = navigationItem.id
                        )
                    ) ?: throw TelnetroException("The navigation item is not on this timeline")
                } ?: run {
                    throw InvalidReaderPublicationNavigationItem()
                }
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun fetchTimelineRange(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (IntegerRange) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchTimelineRange(navigationItem) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Same null handling as the navigation-item overload, but the locator is sent as
     * WebClientLocation.Locator and the error message names the locator.
     */
    override suspend fun fetchTimelineRange(locator: TimelinePosition): TelnetroResult<IntegerRange> {
        return runCatching {
            TelnetroResult.Success(
                channel.fetchTimelineRange(
                    engineInstanceId = handle,
                    domLocatorData = WebClientLocation.Locator(locator)
                ) ?: throw TelnetroException("The locator is not on this timeline")
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun fetchTimelineRange(
        locator: TimelinePosition,
        onSuccess: (IntegerRange) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchTimelineRange(locator) },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Resolves a TimelinePosition to its Int position on this timeline by sending it as
     * WebClientLocation.Locator; any failure in the handler call becomes TelnetroResult.Error.
     */
    override suspend fun fetchTimelinePosition(locator: TimelinePosition): TelnetroResult<Int> {
        return runCatching {
            TelnetroResult.Success(
                channel.fetchTimelinePosition(
                    engineInstanceId = handle,
                    locator = WebClientLocation.Locator(locator)
                )
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * Like the other callback forms, this one hands the suspending overload to
     * launchWithCallbacks, so the caller sees the outcome only through the callbacks and never as
     * a return value.
     */
    override fun fetchTimelinePosition(
        locator: TimelinePosition,
        onSuccess: (Int) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = { fetchTimelinePosition(locator) },
            onSuccess = onSuccess,
            onError = onError
        )
    }
}
