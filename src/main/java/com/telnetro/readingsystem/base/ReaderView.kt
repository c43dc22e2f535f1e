package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import app.range.Length

import com.telnetro.readingsystem.exception.TelnetroException

import com.telnetro.readingsystem.listener.OnActiveGestureTypeChangedListener
import com.telnetro.readingsystem.listener.OnActiveRendererChangedListener
import com.telnetro.readingsystem.listener.OnActiveTransformChangedListener
import com.telnetro.readingsystem.listener.OnCanPerformNavigationChangedListener
import com.telnetro.readingsystem.listener.OnClipboardEventListener
import com.telnetro.readingsystem.listener.OnKeyboardEventListener
import com.telnetro.readingsystem.listener.OnMediaElementEventListener
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnNavigationStateChangedListener
import com.telnetro.readingsystem.listener.OnPageProgressionTimelineEventListener
import com.telnetro.readingsystem.listener.OnPointerEventListener
import com.telnetro.readingsystem.listener.OnReadingPositionChangedListener
import com.telnetro.readingsystem.listener.OnRendererScrollEventListener
import com.telnetro.readingsystem.listener.OnRenderingStateChangedListener
import com.telnetro.readingsystem.listener.OnSelectionChangedListener
import com.telnetro.readingsystem.listener.OnSwipeNavigationGestureProgressChangedListener
import com.telnetro.readingsystem.listener.OnVisibleContentChangedListener

import locator.SimpleLocatorData

/**
 * Public surface of a reader view. Most operations come in two forms: a suspend function, and a
 * plain function that reports through onSuccess and onError callbacks. The two forms take the same
 * inputs.
 */
interface ReaderView {
    /**
     * The active gesture type of the ReaderView.
     */
    val activeGestureType: ReaderViewGestureType?

    /**
     * Returns the latest action that the ReaderView has performed to change the navigation position in the ReaderView.
     */
    val activeNavigationAction: NavigationAction?

    /**
     * The active ReaderView renderer defines which renderer is currently being used to display content.
     */
    var activeRenderer: Renderer?

    /**
     * Controls which [ReaderViewGestureType] the ReaderView permits to be used.
     */
    var allowedGestureTypes: List<ReaderViewGestureType>

    /**
     * The annotation layers that are attached to the ReaderView.
     */
    val annotationLayers: List<ReaderViewAnnotationLayer>

    /**
     * Return the value of `true` if the ReaderView has navigated to end of the publication, otherwise `false`.
     */
    val atEnd: Boolean

    /**
     * Return the value of `true` if the ReaderView has navigated to start of the publication, otherwise `false`.
     */
    val atStart: Boolean

    /**
     * A boolean indicating if the method [ReaderView.goTo] currently can be invoked from the ReaderView.
     */
    val canPerformGoTo: Boolean

    /**
     * A boolean indicating if the method [ReaderView.next] currently can be invoked from the ReaderView.
     */
    val canPerformNext: Boolean

    /**
     * A boolean indicating if the method [ReaderView.previous] currently can be invoked from the ReaderView.
     */
    val canPerformPrevious: Boolean

    /**
     * Enables or disables text selecting within the ReaderView.
     */
    var contentSelectionEnabled: Boolean

    /**
     * Whether the ReaderView is rendering scroll content that currently is out of the viewport.
     */
    val offScreenContentRendering: Boolean

    /**
     * The configuration options of the ReaderView.
     */
    var options: ReaderViewOptions

    /**
     * Defines in which direction pages progress within the ReaderView.
     */
    val pageProgressionDirection: ReaderViewPageProgressionDirection?

    /**
     * Page progression timeline for the ReaderView.
     *
     * It defines how the ReaderView can move progressively forward and backward on page level.
     */
    val pageProgressionTimeline: PageProgressionTimeline?


    /**
     * The active publication documents.
     */
    var readerDocuments: List<ReaderDocument>

    /**
     * The current reading position of the ReaderView.
     *
     * @returns The locator representing the current reading position.
     * `null` is returned in cases where the ReaderView is unable to determine a reading position.
     */
    val readingPosition: SimpleLocatorData?

    /**
     * Enables / disables the ReaderView renderer auto refresh on resize behavior.
     *
     * When enabled, every time a renderer changes size it will refresh its content.
     */
    var refreshOnResizeEnabled: Boolean

    /**
     * List of renderers designated for the ReaderView.
     */
    val renderers: List<Renderer>

    /**
     * Enables / disables the ReaderView responsive renderer selection.
     *
     * When enabled, only renderers with media queries that match the current ReaderView layout will be selected
     *  to render the next page in the ReaderView.
     */
    var responsiveRendererSelectionEnabled: Boolean

    /**
     * Whether scripted content document event handlers are enabled in the ReaderView.
     *
     * @example
     * ```
     * // Enable scripted content document event handlers
     * readerView.scriptedContentDocumentEventHandlersEnabled = true
     *
     * // Disable scripted content document event handlers
     * readerView.scriptedContentDocumentEventHandlersEnabled = false
     * ```
     */
    var scriptedContentDocumentEventHandlersEnabled: Boolean

    /**
     * Gets the scroll state of the ReaderView, represented by the edges of the ReaderView viewport in render coordinates.
     *
     * @example
     * ```
     * { top: 0, bottom: 0, left: 0, right: 0 } // the ReaderView viewport is located at the first page of the content.
     * { top: 2000, bottom: -1500, left: 0, right: 0 } // the ReaderView viewport is located at 2000px below the first page of the content.
     * ```
     */
    val scrollState: ReaderViewScrollStateData?

    /**
     * The SyncMediaPlayer that should be synchronized with the ReaderView.
     *
     * Set `null` value to stop the synchronization with the current SyncMediaPlayer.
     */
    var syncMediaPlayer: SyncMediaPlayer?

    /**
     * The transform manager of the ReaderView.
     */
    val transformManager: ReaderViewTransformManager

    /**
     * Returns if the ReaderView is performing any visible content rendering or content animation.
     */
    val visibleContentRendering: Boolean

    /**
     * Returns the visible pages ordered so that the first entry in the array is the first page in the left-to-right
     * page progression direction.
     */
    val visiblePages: List<VisiblePage?>

    /**
     * Get the visible range of all visible content in the ReaderView.
     *
     * @returns The locator indicating the visible range.
     * `null` is returned in cases where the ReaderView is unable to determine a visible range.
     */
    val visibleRange: SimpleLocatorData?

    /**
     * Adds a custom CSS to each document loaded in the ReaderView.
     *
     * @param css The custom CSS that should be added to each document loaded in the ReaderView.
     */
    fun addCustomCss(css: String)

    /**
     * Adds a listener to the ReaderView that is fired when the gesture type changes.
     */
    fun addOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener)

    /**
     * Adds a listener to the ReaderView that is fired when the active renderer changes.
     */
    fun addOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener)

    /**
     * Adds a listener to the ReaderView that is fired when the active transform changes.
     */
    fun addOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener)

    /**
     * Adds a listener to the ReaderView that is fired when the ReaderView navigation state changes.
     */
    fun addOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener)

    /**
     * Adds a listener that is fired when a clipboard event is emitted inside the ReaderView.
     *
     * To receive clipboard events from elements in a publication, the property
     * [ReaderView.scriptedContentDocumentEventHandlersEnabled] needs to be enabled.
     *
     * @example
     * ```
     * readerView.addOnClipboardEventListener(somebody)
     * ```
     */
    fun addOnClipboardEventListener(listener: OnClipboardEventListener)

    /**
     * Adds a listener that is fired when a keyboard event is emitted inside the ReaderView.
     *
     * To receive keyboard events from elements in a publication, the property
     * [ReaderView.scriptedContentDocumentEventHandlersEnabled] needs to be enabled.
     *
     * @example
     * ```
     * readerView.addOnKeyboardEventListener(somebody)
     * ```
     */
    fun addOnKeyboardEventListener(listener: OnKeyboardEventListener)

    /**
     * Adds a listener that is fired when a media element event occurs in the ReaderView.
     *
     * @example
     * ```
     * readerView.addOnMediaElementEventListener(somebody)
     * ```
     */
    fun addOnMediaElementEventListener(listener: OnMediaElementEventListener)

    /**
     * Adds a listener that is fired when a mouse event is emitted inside the ReaderView.
     *
     * To receive mouse events from elements in a publication, the property
     * [ReaderView.scriptedContentDocumentEventHandlersEnabled] needs to be enabled.
     *
     * @example
     * ```
     * readerView.addOnMouseEventListener(somebody)
     * ```
     */
    fun addOnMouseEventListener(listener: OnMouseEventListener)

    /**
     * Adds a listener that is fired when a navigation intent event occurs in the ReaderView.
     *
     * @example
     * ```
     * readerView.addOnNavigationIntentEventListener(somebody)
     * ```
     */
    fun addOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener)

    /**
     * Adds a listener that is fired when the navigation state has changes.
     *
     * @example
     * ```
     * readerView.addOnNavigationStateChangedListener(somebody)
     * ```
     */
    fun addOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener)

    /**
     * Adds a listener that is fired when a page progression timeline event occurs in the ReaderView.
     *
     * @example
     * ```
     * readerView.addOnPageProgressionTimelineEventListener(somebody)
     * ```
     */
    fun addOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener)

    /**
     * Adds a listener that is fired when a pointer event is emitted inside the ReaderView.
     *
     * To receive pointer events from elements in a publication, the property
     * [ReaderView.scriptedContentDocumentEventHandlersEnabled] needs to be enabled.
     *
     * @example
     * ```
     * readerView.addOnPointerEventListener(somebody)
     * ```
     */
    fun addOnPointerEventListener(listener: OnPointerEventListener)

    /**
     * Adds a listener to the ReaderView that is fired when the reading position changes.
     */
    fun addOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener)

    /**
     * Adds a listener to the ReaderView that is fired when the visible content is scrolled.
     */
    fun addOnRendererScrollEventListener(listener: OnRendererScrollEventListener)

    /**
     * Adds a listener to the ReaderView that is fired when the rendering state changes.
     */
    fun addOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener)

    /**
     * Adds a listener to the ReaderView that is fired when the selection in the ReaderView changes.
     */
    fun addOnSelectionChangedListener(listener: OnSelectionChangedListener)

    /**
     * Adds a listener to the ReaderView that is fired when the swipe navigation gesture progress changes.
     */
    fun addOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener)

    /**
     * Adds a listener to the ReaderView that is fired when the visible content changes.
     */
    fun addOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener)

    /**
     * Adds a renderer which the ReaderView can use to render publication or library content.
     *
     * If a media query is provided, the renderer will be added conditionally depending on whether or not the
     * media query is matching.
     *
     * @example
     * ```kotlin
     * // This renderer will always be added to the ReaderView even if no media query matches
     * readerView.addRenderer(testRenderer)
     *
     * // This renderer will only be activated if the media query `(min-width: 500px)` matches
     * readerView.addRenderer(testRenderer, "(min-width: 500px)")
     *
     * ```
     */
    @Suppress("unused")
    fun addRenderer(renderer: Renderer, mediaQueryRule: String? = null)

    /**
     * Clears any text selection that is currently performed within the ReaderView.
     */
    fun clearContentSelection()

    /**
     * Creates a ReaderView annotation layer.
     *
     * To release an annotation layer call the method [ReaderView.destroyAnnotationLayer].
     */
    fun createAnnotationLayer(): ReaderViewAnnotationLayer

    /**
     * Removes an annotation layer from the ReaderView.
     */
    fun destroyAnnotationLayer(readerViewAnnotationLayer: ReaderViewAnnotationLayer)

    /**
     * Returns the rects for the provided visible content.
     *
     * The optional locator parameter can be used to include rects for a subset of the visible content.
     *
     * @param visiblePage The visible page to get content rects from.
     * @param locator (Optional) The locator to restrict the content under which rects are fetched.
     * @param options Options to control which visible content rects are fetched.
     *
     * @see VisibleContentRectsOptions
     */
    @Suppress("unused")
    suspend fun fetchRectsForVisibleContent(
        visiblePage: VisiblePage,
        locator: SimpleLocatorData? = null,
        options: VisibleContentRectsOptions = VisibleContentRectsOptions()
    ): TelnetroResult<FetchVisibleContentRectsResultData>

    /**
     * Fetches all the rects from a visible page.
     *
     * @param visiblePage The visiblePage to get content rects from.
     * @param locator (Optional) The locator to restrict the content under which rects are fetched.
     * @param options Options to control which visible content rects are fetched.
     * @param onSuccess The success callback will receive the rects for the visible content.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    @Suppress("unused")
    fun fetchRectsForVisibleContent(
        visiblePage: VisiblePage,
        locator: SimpleLocatorData? = null,
        options: VisibleContentRectsOptions = VisibleContentRectsOptions(),
        onSuccess: (FetchVisibleContentRectsResultData) -> Unit,
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Focus on page content described by a specified reading position.
     * Use this method to focus on page content without changing the user's visible range in the ReaderView.
     */
    suspend fun focusOnReadingPosition(options: FocusOnReadingPositionOptions): TelnetroResult<Unit>

    /**
     * Focus on page content described by a specified reading position.
     * Use this method to focus on page content without changing the user's visible range in the ReaderView.
     *
     * @param onSuccess The success callback is invoked if the focus on reading position operation is successful.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    @Suppress("unused")
    fun focusOnReadingPosition(
        options: FocusOnReadingPositionOptions,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = { }
    )

    /**
     * Move to a specified page or location specified using a locator.
     * Navigates to the specified locator and defines a reading position where to render content from.
     */
    @Suppress("UNUSED")
    suspend fun goTo(locator: SimpleLocatorData): TelnetroResult<Unit>

    /**
     * Move to a specified page with ReaderViewGotoOptions or location specified by a locator.
     * Navigates to the specified locator and defines a reading position where to render content from.
     *
     * @param locator The locator to go to.
     *
     * @param options The options for the goTo operation.
     */
    suspend fun goTo(locator: SimpleLocatorData, options: ReaderViewGotoOptions): TelnetroResult<Unit>

    /**
     * Move to a specified page or location specified using a reader publication navigation item.
     * Navigates the navigation item locator and defines a reading position where to render content from.
     */
    suspend fun goTo(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<Unit>

    /**
     * Move to a specified page or location specified using a reader publication navigation item and ReaderViewGotoOptions.
     * Navigates the navigation item `locator` and defines a reading position where to render content from.
     *
     * @param navigationItem The navigation item to go to.
     *
     * @param options The options for goTo operation.
     */
    @Suppress("unused")
    suspend fun goTo(navigationItem: ReaderPublicationNavigationItem, options: ReaderViewGotoOptions): TelnetroResult<Unit>

    /**
     * Move to a specified page or location specified using a locator.
     * Navigates to the specified locator and defines a reading position where to render content from.
     *
     * @param locator The locator to go to.
     * @param onSuccess The success callback is invoked if the goTo operation is successful.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    @Suppress("unused")
    fun goTo(
        locator: SimpleLocatorData,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = { }
    )

    /**
     * Move to a specified page with ReaderViewGotoOptions or location specified by a locator.
     * Navigates to the specified locator and defines a reading position where to render content from.
     *
     * @param locator The locator to go to.
     * @param options The options for the goTo operation.
     * @param onSuccess The success callback is invoked if the goTo operation is successful.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    @Suppress("unused")
    fun goTo(
        locator: SimpleLocatorData,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = { }
    )

    /**
     * Move to a specified page or location specified using a reader publication navigation item.
     * Navigates the navigation item locator and defines a reading position where to render content from.
     *
     * @param navigationItem The navigation item to go to.
     * @param onSuccess The success callback is invoked if the goTo operation is successful.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    @Suppress("unused")
    fun goTo(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = { }
    )

    /**
     * Move to a specified page or location specified using a reader publication navigation item and ReaderViewGotoOptions.
     * Navigates the navigation item `locator` and defines a reading position where to render content from.
     *
     * @param navigationItem The navigation item to go to.
     * @param options The options for goTo operation.
     * @param onSuccess The success callback is invoked if the goTo operation is successful.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    @Suppress("unused")
    fun goTo(
        navigationItem: ReaderPublicationNavigationItem,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = { }
    )

    /**
     * Go to the start of the document that the ReaderView is currently showing.
     */
    @Suppress("unused")
    suspend fun goToStart(): TelnetroResult<Unit>

    /**
     * Go to the start of the document that the ReaderView is currently showing.
     *
     * @param onSuccess The success callback is invoked if the operation is successful.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    fun goToStart(
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = { }
    )

    /**
     * Navigate to the next page.
     */
    @Suppress("unused")
    suspend fun next(): TelnetroResult<Unit>

    /**
     * Navigate to the next page.
     * @param onSuccess The success callback is invoked if the operation is successful.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    @Suppress("unused")
    fun next(
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = { }
    )

    /**
     * Navigate to the previous page.
     */
    @Suppress("unused")
    suspend fun previous(): TelnetroResult<Unit>

    /**
     * Navigate to the previous page.
     * @param onSuccess The success callback is invoked if the operation is successful.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    @Suppress("unused")
    fun previous(
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = { }
    )

    /**
     * Refresh the ReaderView to synchronize the rendering with the current state of the ReaderView.
     *
     * @param force Refresh the ReaderView content regardless if the ReaderView received a size change or not.
     */
    fun refresh(force: Boolean = false)

    /**
     * Removes a gesture type listener that previously has been added to the ReaderView.
     */
    fun removeOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener)

    /**
     * Removes an active renderer listener that has been added to the ReaderView with the method
     * [ReaderView.addOnActiveRendererChangedListener].
     */
    fun removeOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener)

    /**
     * Removes an active transform listener that has been added to the ReaderView with the method
     * [ReaderView.addOnActiveTransformChangedListener].
     */
    fun removeOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener)

    /**
     * Removes a CanPerformNavigation listener that has been added to the ReaderView with the method
     * [ReaderView.addOnCanPerformNavigationChangedListener].
     */
    fun removeOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener)

    /**
     * Removes a clipboard listener that has been added to the ReaderView with the method
     * [ReaderView.addOnClipboardEventListener].
     */
    @Suppress("unused")
    fun removeOnClipboardEventListener(listener: OnClipboardEventListener)

    /**
     * Removes a keyboard listener that has been added to the ReaderView with the method
     * [ReaderView.addOnKeyboardEventListener].
     */
    @Suppress("unused")
    fun removeOnKeyboardEventListener(listener: OnKeyboardEventListener)

    /**
     * Removes a media element event listener that has been added to the ReaderView with the method
     * [ReaderView.addOnMediaElementEventListener].
     */
    @Suppress("unused")
    fun removeOnMediaElementEventListener(listener: OnMediaElementEventListener)

    /**
     * Removes a mouse event listener that has been added to the ReaderView with the method
     * [ReaderView.addOnMouseEventListener].
     */
    @Suppress("unused")
    fun removeOnMouseEventListener(listener: OnMouseEventListener)

    /**
     * Removes a navigation intent listener that has been added to the ReaderView with the method
     * [ReaderView.addOnNavigationIntentEventListener].
     */
    @Suppress("unused")
    fun removeOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener)

    /**
     * Removes a navigation state changed listener that has been added to the ReaderView with the method
     * [ReaderView.addOnNavigationStateChangedListener].
     */
    fun removeOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener)

    /**
     * Removes a page progression timeline event listener that has been added to the ReaderView with the method
     * [ReaderView.addOnPageProgressionTimelineEventListener].
     */
    @Suppress("unused")
    fun removeOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener)

    /**
     * Removes a pointer event listener that has been added to the ReaderView with the method
     * [ReaderView.addOnPointerEventListener].
     */
    @Suppress("unused")
    fun removeOnPointerEventListener(listener: OnPointerEventListener)

    /**
     * Removes a ReadingPositionChanged listener that has been added to the ReaderView with the method
     * [ReaderView.addOnReadingPositionChangedListener].
     */
    fun removeOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener)

    /**
     * Removes a scroll listener that has been added to the ReaderView with the method
     * [ReaderView.addOnRendererScrollEventListener].
     */
    fun removeOnRendererScrollEventListener(listener: OnRendererScrollEventListener)

    /**
     * Removes a rendering listener that has been added to the ReaderView with the method
     * [ReaderView.addOnRenderingStateChangedListener].
     */
    fun removeOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener)

    /**
     * Removes a selection listener that has been added to the ReaderView with the method
     * [ReaderView.addOnSelectionChangedListener].
     */
    fun removeOnSelectionChangedListener(listener: OnSelectionChangedListener)

    /**
     * Removes a swipe navigation listener that has been added to the ReaderView with the method
     * [ReaderView.addOnSwipeNavigationGestureProgressChangedListener].
     */
    fun removeOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener)

    /**
     * Removes a visible content change listener that has been added to the ReaderView with the method
     * [ReaderView.addOnVisibleContentChangedListener].
     */
    fun removeOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener)

    /**
     * Remove a renderer from the ReaderView.
     */
    fun removeRenderer(renderer: Renderer)

    /**
     * Scroll ReaderView by a given amount.
     *
     * @returns `true` if the ReaderView was scrolled by the provided scroll length, otherwise `false`.
     */
    suspend fun scrollBy(length: Length): TelnetroResult<Boolean>

    /**
     * Scroll ReaderView by a given amount.
     *
     * @param onSuccess Receives `true` if the ReaderView was scrolled by the provided scroll length, otherwise `false`.
     * @param onError The error callback will receive any exceptions as arguments.
     */
    fun scrollBy(
        length: Length,
        onSuccess: (Boolean) -> Unit = {},
        onError: (TelnetroException) -> Unit = { },
    )


    /**
     * Sets HTML `content` to be presented by the underlying renderers
     * when the active renderer is missing.
     */
    @Suppress("UNUSED")
    fun setContentOnActiveRendererMissing(html: String?)

    /**
     * Sets an HTML `content` to be presented by the underlying renderers
     * when an empty page is shown in the ReaderView.
     */
    @Suppress("unused")
    fun setContentOnEmptyPage(html: String?)

    /**
     * Sets HTML `content` to be presented by the underlying renderers
     * when the licence grace period is expired.
     */
    @Suppress("unused")
    fun setContentOnLicenseGracePeriodExpired(html: String?)

    /**
     * Sets HTML `content` to be presented by the underlying renderers
     * when the ReaderView fails to load a document, together with the text of the retry button.
     */
    @Suppress("unused")
    fun setContentOnLoadError(html: String?, retryButtonText: String?)

    /**
     * Sets an HTML `content` to be presented by the underlying renderers
     * while content is loading.
     */
    @Suppress("unused")
    fun setContentOnLoading(html: String?)

    /**
     * Set margins for the ReaderView.
     *
     * The values reported here should represent the EDGE values reported from the [ReaderView.scrollState] getter.
     */
    fun setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0)

    /**
     * Set the SyncMediaPlayer that should be synchronized with the `ReaderView`.
     *
     * Use the method to provide a `SyncMediaPlayer` that should be responsible for playing a synchronized audiobook.
     */
    fun setSyncMediaPlayer(
        syncMediaPlayer: SyncMediaPlayer?,
        initialSyncMethod: SyncMediaReaderViewSynchronizationMethod = SyncMediaReaderViewSynchronizationMethod.SYNC_MEDIA_SEEK
    )
}
