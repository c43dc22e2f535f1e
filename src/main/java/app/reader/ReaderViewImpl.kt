/*
 * Implements the ReaderView API on top of a bridge channel. The view keeps a local copy of its
 * state and forwards commands as messages: fire-and-forget operations go through sendNotification,
 * while navigation and focus go through sendRequest, are awaited in suspend functions, and are
 * wrapped in TelnetroResult. Events coming back from the engine arrive through the internal
 * dispatch methods, which fan out to per-event listener lists; the init block registers this
 * object with the channel so the channel can reach them. Renderers and annotation layers are
 * tracked in id-keyed maps that must stay in step with the AddRenderer/RemoveRenderer and
 * CreateAnnotationLayer/DestroyAnnotationLayer messages sent for them.
 */
package app.reader

import app.util.launchWithCallbacks
import app.util.launchWithFunctionCallback
import app.callback.ReaderViewCallback
import app.telnetro.bridge.AnnotationLayerState
import app.telnetro.bridge.ViewChannelHandler
import app.crypto.LicenseManager
import locator.SimpleLocatorData
import app.range.Length
import app.reader.model.NavigationItem
import app.reader.ReaderDocumentImpl
import app.util.CompatUtils
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.view.ReaderPublicationDocumentIndexes
import com.telnetro.nativebridge.message.view.ViewOutgoingNotification
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.nativebridge.message.view.ViewRendererScrollEventNotificationEventType
import com.telnetro.readingsystem.base.ActiveGestureTypeChangedEngineEventData
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.FocusOnReadingPositionOptions
import com.telnetro.readingsystem.base.KeyboardEngineEventData
import com.telnetro.readingsystem.base.NavigationAction
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.PublicationMediaElementEngineEventData
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewEngineEventData
import com.telnetro.readingsystem.base.ReaderViewGestureType
import com.telnetro.readingsystem.base.ReaderViewGotoOptions
import com.telnetro.readingsystem.base.ReaderViewOptions
import com.telnetro.readingsystem.base.ReaderViewPageProgressionDirection
import com.telnetro.readingsystem.base.ReaderViewScrollStateData
import com.telnetro.readingsystem.base.ReaderViewStateData
import com.telnetro.readingsystem.base.ReaderViewTransformManager
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.base.RendererScrollEngineEventData
import com.telnetro.readingsystem.base.SwipeNavigationGestureProgressEngineEventData
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationMethod
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import com.telnetro.readingsystem.base.VisibleContentRectsResultData
import com.telnetro.readingsystem.base.VisiblePage
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * As a CoroutineScope this class supplies its own coroutine context (see coroutineContext below).
 * The callback-style overloads near the end rely on that scope to run their suspend counterparts.
 */
internal class ReaderViewImpl(
    internal val viewChannel: ViewChannelHandler,
    private val annotationLayerChannel: AnnotationLayerState,
    private val engine: NativeReadingSystemEngine,
    internal val licenseManager: LicenseManager
) : ReaderView, CoroutineScope {
    /**
     * Starts as a fixed set of placeholder values. The read-only getters below (atEnd,
     * canPerformNext, readingPosition and so on) all read whatever instance is currently assigned
     * here. Because the setter is internal, other code in the module replaces the whole object;
     * until then those getters report these initial values.
     */
    internal var viewState = ReaderViewStateData(
        null,
        null,
        null,
        emptyList(),
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
        false,
        null,
        null,
        true,
        true,
        null,
        false,
        emptyList(),
        null
    )
    /**
     * Ownership registry keyed by Renderer.id. Whether an id is present here decides if
     * addRenderer sends anything, if removeRenderer treats the renderer as its own, and if the
     * activeRenderer setter accepts a renderer.
     */
    internal val renderersById = mutableMapOf<Int, Renderer>()
    /**
     * Starts true. Any assignment to activeRenderer turns it off. While it is off, removing the
     * active renderer also clears currentActiveRenderer.
     */
    private var responsiveRendererSelection = true
    /**
     * Backing value for activeRenderer. It is only changed after listeners have been told about a
     * switch, so listeners still see the old value here.
     */
    internal var currentActiveRenderer: Renderer? = null
    /**
     * Layers created by this view, keyed by layerId. The same layers are also stored in
     * annotationLayerChannel.entries; createAnnotationLayer and destroyAnnotationLayer update both
     * maps together.
     */
    private val annotationLayersById = HashMap<Int, AnnotationLayer>()
    /**
     * Listener registries are plain lists. Most add methods do not check for duplicates, so a
     * listener added twice is called twice and needs two removals. The internal lists are filled
     * here but dispatched by code outside this class.
     */
    internal val activeRendererListeners = mutableListOf<OnActiveRendererChangedListener>()
    private val activeGestureTypeListeners = mutableListOf<OnActiveGestureTypeChangedListener>()
    internal val readingPositionListeners = mutableListOf<OnReadingPositionChangedListener>()
    internal val mouseEventListeners = mutableListOf<OnMouseEventListener>()
    internal val pointerEventListeners = mutableListOf<OnPointerEventListener>()
    internal val pageProgressionTimelineListeners =
        mutableListOf<OnPageProgressionTimelineEventListener>()
    internal val selectionChangedListeners = mutableListOf<OnSelectionChangedListener>()
    internal val navigationIntentListeners = mutableListOf<OnNavigationIntentEventListener>()
    internal val canPerformNavigationListeners = mutableListOf<OnCanPerformNavigationChangedListener>()
    internal val navigationStateListeners = mutableListOf<OnNavigationStateChangedListener>()
    internal val activeTransformListeners = mutableListOf<OnActiveTransformChangedListener>()
    internal val renderingStateListeners = mutableListOf<OnRenderingStateChangedListener>()
    internal val visibleContentListeners = mutableListOf<OnVisibleContentChangedListener>()
    private val mediaElementListeners = mutableListOf<OnMediaElementEventListener>()
    private val swipeNavigationProgressListeners =
        mutableListOf<OnSwipeNavigationGestureProgressChangedListener>()
    private val keyboardEventListeners = mutableListOf<OnKeyboardEventListener>()
    private val rendererScrollListeners = mutableListOf<OnRendererScrollEventListener>()
    private val clipboardEventListeners = mutableListOf<OnClipboardEventListener>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. When this line runs,
     * the properties declared below it (options, transformManagerImpl and the rest) are not yet
     * initialized, so any synchronous callback from the channel during this assignment would see
     * them unset.
     */
    init {
        viewChannel.readerView = this
    }

    /**
     * Written by other code in the module through the internal setter; this class only exposes it.
     */
    override var activeNavigationAction: NavigationAction? = null
        internal set
    /**
     * Updated only by dispatchActiveGestureTypeChanged.
     */
    override var activeGestureType: ReaderViewGestureType? = null
        private set
    /**
     * Backing value for syncMediaPlayer. It is written only by setSyncMediaPlayer, which also
     * tells the bridge.
     */
    private var currentSyncMediaPlayer: SyncMediaPlayer? = null
    override var pageProgressionTimeline: PageProgressionTimeline? = null
        internal set

    /**
     * The options object and the three Boolean flags below are delegated to ViewOptionsObserver.
     * That delegate owns their get and set behaviour, including anything it sends, and each flag
     * is given its own integer argument.
     */
    override var options: ReaderViewOptions by ViewOptionsObserver(ReaderViewOptions(), this)
    override var refreshOnResizeEnabled: Boolean by ViewOptionsObserver<Boolean>(this, 3)
    /**
     * The setter runs every check before storing anything. A rejected list throws
     * TelnetroException and leaves both the previous value and the bridge untouched. An empty list
     * passes every check and sends an empty SetReaderDocuments notification.
     */
    override var readerDocuments: List<ReaderDocument> = emptyList()
        set(newReaderDocuments) {
            if (newReaderDocuments.isNotEmpty()) {
                newReaderDocuments.forEach {
                    if (!it.renderable) {
                        throw TelnetroException(
                            "Cannot load readerDocuments which are not renderable into the ReaderView."
                        )
                    }
                }
            }

            // Uses equality-based containsAll against the engine's own publications, so a document
            // whose publication belongs to another engine instance is rejected. An empty list
            // always passes this check.
            if (!engine.readerPublications.containsAll(
                    newReaderDocuments.map { readerDocument ->
                        readerDocument.readerPublication
                    }
                )
            ) {
                throw TelnetroException(
                    "Cannot load readerDocuments from another ReadingSystemEngine instance."
                )
            }

            // All documents must come from the publication of the first document.
            if (newReaderDocuments.isNotEmpty()) {
                val readerPublication = newReaderDocuments[0].readerPublication

                // The comparison uses reference identity (!==), so two distinct publication
                // objects are rejected even if they compare equal.
                for (readerDocument in newReaderDocuments.drop(1)) {
                    if (readerDocument.readerPublication !== readerPublication) {
                        throw TelnetroException(
                            "It's currently not possible to load reader documents from multiple publication sources."
                        )
                    }
                }
            }
            // Spine indexes must strictly increase. For 0 or 1 documents the range 0..size-2 is
            // empty and nothing is checked. Example: indexes [2, 5, 5] pass at i=0 (2 < 5) but
            // throw at i=1 because 5 >= 5; [3, 1] throws at i=0.
            for (i in 0..newReaderDocuments.size - 2) {
                if (newReaderDocuments[i].indexInSpine
                    >= newReaderDocuments[i + 1].indexInSpine
                ) {
                    throw TelnetroException(
                        "Invalid ReaderDocument order. ReaderDocument list must follow the same order as the publication spine."
                    )
                }
            }

            // The field is stored before the notification is built, so the cast below runs after
            // the new list is already in place.
            field = newReaderDocuments

            val outgoingNotification = ViewOutgoingNotification.SetReaderDocuments(
                newReaderDocuments.map {
                    // Each element must actually be a ReaderDocumentImpl, or this cast throws
                    // ClassCastException. The bridge identifies a document by its publication
                    // index plus its spine index taken from documentData.
                    val document = it as ReaderDocumentImpl
                    val data = document.documentData
                    ReaderPublicationDocumentIndexes(
                        document.publicationIndex,
                        data.indexInSpine
                    )
                }
            )

            // Every outgoing message in this class is addressed with viewChannel.channelId so the
            // bridge can route it to this view.
            viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
        }
    override var contentSelectionEnabled: Boolean by ViewOptionsObserver<Boolean>(this, 1)
    override var scriptedContentDocumentEventHandlersEnabled: Boolean by ViewOptionsObserver<Boolean>(this, 2)
    override var visiblePages: List<VisiblePage> = emptyList()
        internal set
    /**
     * Defaults to every gesture type. The setter never compares with the old value, so assigning
     * an equal list sends the notification again. The field is updated only after sending.
     */
    override var allowedGestureTypes: List<ReaderViewGestureType> = ReaderViewGestureType.values().toList()
        set(value) {
            val outgoingNotification = ViewOutgoingNotification.SetAllowedGestureTypes(value)

            viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)

            field = value
        }
    /**
     * Seeded from the viewState values that exist at construction time, which are the placeholders
     * above. This line does not carry later viewState replacements into the manager.
     */
    internal val transformManagerImpl =
        ChannelTransformManager(viewState.canTransform, viewState.activeTransform, viewChannel)
    override val transformManager: ReaderViewTransformManager = transformManagerImpl

    /**
     * Handles only the started and canceled types. Every other type is ignored here; scroll-ended
     * events go through dispatchRendererScrollEnded, which carries event data.
     */
    internal fun dispatchRendererScrollEvent(
        eventType: ViewRendererScrollEventNotificationEventType
    ) {
        rendererScrollListeners.forEach {
            when (eventType) {
                ViewRendererScrollEventNotificationEventType.RENDERER_SCROLL_STARTED -> it.onRendererScrollStarted()
                ViewRendererScrollEventNotificationEventType.RENDERER_SCROLL_CANCELED -> it.onRendererScrollCanceled()
                else -> {}
            }
        }
    }

    /**
     * Sends the CSS straight through. No copy is kept locally, so each call adds another
     * notification and there is no local undo.
     */
    override fun addCustomCss(css: String) {
        val outgoingNotification = ViewOutgoingNotification.AddCustomCss(css)

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    override fun addOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener) {
        activeGestureTypeListeners.add(listener)
    }

    override fun addOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener) {
        activeRendererListeners.add(listener)
    }

    override fun addOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener) {
        activeTransformListeners.add(listener)
    }

    override fun addOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener) {
        canPerformNavigationListeners.add(listener)
    }

    /**
     * Unlike most add methods, this one and the keyboard and renderer-scroll variants skip a
     * listener that is already registered, so each such listener is called at most once per event.
     */
    override fun addOnClipboardEventListener(listener: OnClipboardEventListener) {
        if (!clipboardEventListeners.contains(listener)) {
            clipboardEventListeners.add(listener)
        }
    }

    override fun addOnKeyboardEventListener(listener: OnKeyboardEventListener) {
        if (!keyboardEventListeners.contains(listener)) {
            keyboardEventListeners.add(listener)
        }
    }

    override fun addOnMediaElementEventListener(listener: OnMediaElementEventListener): Unit {
        mediaElementListeners.add(listener)
    }

    override fun addOnMouseEventListener(listener: OnMouseEventListener) {
        mouseEventListeners.add(listener)
    }

    override fun addOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener) {
        navigationIntentListeners.add(listener)
    }

    override fun addOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener) {
        navigationStateListeners.add(listener)
    }

    override fun addOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener) {
        pageProgressionTimelineListeners.add(listener)
    }

    override fun addOnPointerEventListener(listener: OnPointerEventListener) {
        pointerEventListeners.add(listener)
    }

    override fun addOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener) {
        readingPositionListeners.add(listener)
    }

    override fun addOnRendererScrollEventListener(listener: OnRendererScrollEventListener) {
        if (!rendererScrollListeners.contains(listener)) {
            rendererScrollListeners.add(listener)
        }
    }

    override fun addOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener) {
        renderingStateListeners.add(listener)
    }

    override fun addOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListeners.add(listener)
    }

    override fun addOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener) {
        swipeNavigationProgressListeners.add(listener)
    }

    override fun addOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener) {
        visibleContentListeners.add(listener)
    }

    /**
     * A renderer whose id is already registered is a silent no-op, and the configuration argument
     * is ignored. For an unregistered renderer, a non-null onOptionsSet means another view already
     * owns it, so the call throws. Otherwise the method sends AddRenderer with the renderer's own
     * configuration plus the extra configuration string, records the renderer, and installs the
     * callback.
     */
    override fun addRenderer(renderer: Renderer, configuration: String?) {
        if (!renderersById.containsKey(renderer.id)) {
            if (renderer.onOptionsSet != null) {
                throw IllegalArgumentException(
                    "Renderer was already added to ReaderView!"
                )
            }

            val outgoingNotification =
                ViewOutgoingNotification.AddRenderer(renderer.configuration, configuration)

            viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)

            renderersById[renderer.id] = renderer

            // Setting onOptionsSet also acts as the ownership mark that addRenderer and
            // removeRenderer test. removeRenderer sets it back to null.
            renderer.onOptionsSet = ReaderViewCallback(this, 7)
        }
    }

    /**
     * The property is updated before the listeners run, so a listener that reads activeGestureType
     * sees the new value.
     */
    internal fun dispatchActiveGestureTypeChanged(activeGestureEvent: ActiveGestureTypeChangedEngineEventData) {
        activeGestureType = activeGestureEvent.newGestureType
        activeGestureTypeListeners.forEach { it.onActiveGestureTypeChanged(activeGestureEvent) }
    }

    /**
     * The event type is checked for every listener. Types other than KEYDOWN and KEYUP reach no
     * listener.
     */
    internal fun dispatchKeyboardEvent(keyboardEventData: KeyboardEngineEventData) {
        for(listener in keyboardEventListeners) {
            if (keyboardEventData.type == EngineEventDataType.KEYDOWN) {
                listener.onKeyDown(keyboardEventData)
            } else if (keyboardEventData.type == EngineEventDataType.KEYUP) {
                listener.onKeyUp(keyboardEventData)
            }
        }
    }

    override fun clearContentSelection() {
        val outgoingNotification = ViewOutgoingNotification.ClearContentSelection()
        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    /**
     * The layer id is taken from the new AnnotationLayer. The layer is announced to the bridge
     * first and then registered in both the local map and annotationLayerChannel.entries under
     * that id.
     */
    override fun createAnnotationLayer(): ReaderViewAnnotationLayer {
        val annotationLayer = AnnotationLayer(annotationLayerChannel)
        val outgoingNotification = ViewOutgoingNotification.CreateAnnotationLayer(
            annotationLayer.layerId
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)

        annotationLayersById[annotationLayer.layerId] = annotationLayer
        annotationLayerChannel.entries[annotationLayer.layerId] = annotationLayer

        return annotationLayer
    }

    /**
     * Each media-element event type goes to its matching listener method. Types not listed fall
     * into the else branch and are dropped.
     */
    internal fun dispatchMediaElementEvent(engineEvent: PublicationMediaElementEngineEventData) {
        mediaElementListeners.forEach {
            when (engineEvent.type) {
                EngineEventDataType.MEDIA_ELEMENT_CURRENT_TIME_CHANGED -> it.onMediaElementCurrentTimeChanged(
                    engineEvent
                )
                EngineEventDataType.MEDIA_ELEMENT_INSIDE_VISIBLE_PAGES -> it.onMediaElementInsideVisiblePages(
                    engineEvent
                )
                EngineEventDataType.MEDIA_ELEMENT_OUTSIDE_VISIBLE_PAGES -> it.onMediaElementOutsideVisiblePages(
                    engineEvent
                )
                EngineEventDataType.MEDIA_ELEMENT_PAUSED -> it.onMediaElementPaused(engineEvent)
                EngineEventDataType.MEDIA_ELEMENT_PLAY -> it.onMediaElementPlay(engineEvent)
                EngineEventDataType.MEDIA_ELEMENT_READY -> it.onMediaElementReady(engineEvent)
                EngineEventDataType.MEDIA_ELEMENT_SEEKED -> it.onMediaElementSeeked(engineEvent)
                EngineEventDataType.MEDIA_ELEMENT_WAITING -> it.onMediaElementWaiting(engineEvent)
                else -> {}
            }
        }
    }

    /**
     * A layer that is already destroyed returns at once, even if this view did not create it. A
     * live layer that is not an AnnotationLayer, or is not in annotationLayersById, throws.
     * Otherwise the layer is unregistered locally, announced, removed from the channel map, then
     * hidden, emptied and marked destroyed, so a second call takes the early return.
     */
    override fun destroyAnnotationLayer(readerViewAnnotationLayer: ReaderViewAnnotationLayer) {
        if (readerViewAnnotationLayer.destroyed) {
            return
        } else if (
            readerViewAnnotationLayer !is AnnotationLayer
            || !annotationLayersById.containsKey(readerViewAnnotationLayer.layerId)
        ) {
            throw IllegalArgumentException(
                "This annotation layer was not created using this ReaderView instance!"
            )
        }

        val layerId = readerViewAnnotationLayer.layerId

        annotationLayersById.remove(layerId)

        val outgoingNotification = ViewOutgoingNotification.DestroyAnnotationLayer(
            layerId
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)

        if (annotationLayerChannel.entries.containsKey(layerId)) {
            annotationLayerChannel.entries.remove(layerId)
        }

        readerViewAnnotationLayer.visible = false
        readerViewAnnotationLayer.destroyAllAnnotations()
        readerViewAnnotationLayer.destroyed = true
    }

    /**
     * Forwards copy events to clipboard listeners in registration order.
     */
    internal fun dispatchCopyEvent(engineEvent: ReaderViewEngineEventData) {
        clipboardEventListeners.forEach {
            it.onCopy(engineEvent)
        }
    }

    /**
     * Scroll-ended carries event data, so it has its own method instead of going through
     * dispatchRendererScrollEvent.
     */
    internal fun dispatchRendererScrollEnded(engineEvent: RendererScrollEngineEventData) {
        rendererScrollListeners.forEach {
            it.onRendererScrollEnded(engineEvent)
        }
    }

    /**
     * Both overloads delegate entirely to the VisiblePage and use no state from this view.
     */
    override fun fetchRectsForVisibleContent(
        page: VisiblePage,
        locator: SimpleLocatorData?,
        options: VisibleContentRectsOptions,
        onSuccess: (VisibleContentRectsResultData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        page.fetchRectsForVisibleContent(locator, options, onSuccess, onError)
    }

    override suspend fun fetchRectsForVisibleContent(
        page: VisiblePage,
        locator: SimpleLocatorData?,
        options: VisibleContentRectsOptions
    ) = page.fetchRectsForVisibleContent(locator, options)

    override suspend fun focusOnReadingPosition(options: FocusOnReadingPositionOptions): TelnetroResult<Unit> {
        // Every failure from the bridge request, including one thrown by await(), is caught and
        // returned as TelnetroResult.Error, so this suspend function does not throw. The other
        // request-based methods follow the same pattern.
        return try {
            val request = ViewOutgoingRequest.FocusOnReadingPosition(
                options
            )

            // The response value is discarded; only successful completion matters. Any failure,
            // including one from await(), ends in the catch below.
            viewChannel.bridgeInput.sendRequest(request, viewChannel.channelId).await()

            TelnetroResult.Success(Unit)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * Forwards each progress update unchanged to every registered listener.
     */
    internal fun dispatchSwipeNavigationProgress(engineEvent: SwipeNavigationGestureProgressEngineEventData) {
        swipeNavigationProgressListeners.forEach {
            it.onSwipeNavigationGestureProgressChanged(engineEvent)
        }
    }

    /**
     * Null is accepted and means no active renderer; a non-null renderer must already be
     * registered. Every assignment turns off responsive selection, even a no-op one. A
     * notification and listener calls happen only when the id changes. Example: current id 4,
     * assigned id 4, only the flag changes; assigned id 7, the view sends SetActiveRenderer(7) and
     * listeners receive (old, new) before currentActiveRenderer is updated.
     */
    override var activeRenderer: Renderer?
        get() = currentActiveRenderer
        set(renderer) {
            if (renderer != null && !renderersById.containsKey(renderer.id)) {
                throw IllegalArgumentException(
                    "New renderer was not added to the this reader view instance!"
                )
            }

            responsiveRendererSelection = false

            if (currentActiveRenderer?.id != renderer?.id) {
                val outgoingNotification = ViewOutgoingNotification.SetActiveRenderer(
                    renderer?.id
                )

                viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)

                activeRendererListeners.forEach {
                    it.onActiveRendererChanged(currentActiveRenderer, renderer)
                }

                currentActiveRenderer = renderer
            }
        }

    /**
     * Returns a new list built from the map values, so later layer creation or destruction does
     * not change a list a caller already holds.
     */
    override val annotationLayers: List<ReaderViewAnnotationLayer>
        get() = annotationLayersById.values.toList()

    /**
     * This getter and the other state getters below read from the current viewState instance.
     */
    override val atEnd: Boolean
        get() = viewState.atEnd

    override val atStart: Boolean
        get() = viewState.atStart

    override val canPerformGoTo: Boolean
        get() = viewState.canPerformGoTo

    override val canPerformNext: Boolean
        get() = viewState.canPerformNext

    override val canPerformPrevious: Boolean
        get() = viewState.canPerformPrevious

    /**
     * The context holds only the main dispatcher and no Job, so coroutines launched in this scope
     * run on the main thread and have no shared parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override val offScreenContentRendering: Boolean
        get() = viewState.offscreenContentRendering

    override val pageProgressionDirection: ReaderViewPageProgressionDirection?
        get() = viewState.pageProgressionDirection

    override val readingPosition: SimpleLocatorData?
        get() = viewState.readingPosition

    /**
     * Returns a snapshot list of the registered renderers, in the map's iteration order.
     */
    override val renderers: List<Renderer>
        get() = renderersById.values.toList()

    /**
     * Assigning the current value does nothing. Enabling sends SetResponsive. Disabling pins the
     * current active renderer by sending its id, or null if there is none. The flag is stored only
     * after sending.
     */
    override var responsiveRendererSelectionEnabled: Boolean
        get() = responsiveRendererSelection
        set(enabled) {
            if (responsiveRendererSelection == enabled) {
                return
            }

            val outgoingNotification = if (enabled) {
                ViewOutgoingNotification.SetResponsive()
            } else {
                ViewOutgoingNotification.SetActiveRenderer(
                    currentActiveRenderer?.id
                )
            }

            viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)

            responsiveRendererSelection = enabled
        }

    override val scrollState: ReaderViewScrollStateData?
        get() = viewState.scrollState

    /**
     * Assignment goes through setSyncMediaPlayer with its default initialSyncMethod from the
     * interface, so it gets the same type check and notification.
     */
    override var syncMediaPlayer: SyncMediaPlayer?
        get() = currentSyncMediaPlayer
        set(player) {
            setSyncMediaPlayer(player)
        }

    override val visibleContentRendering: Boolean
        get() = viewState.visibleContentRendering

    override val visibleRange: SimpleLocatorData?
        get() = viewState.visibleRange

    /**
     * Wraps the locator as a WebClientLocation.Locator target. As in the other request methods,
     * any failure is returned as TelnetroResult.Error.
     */
    override suspend fun goTo(locator: SimpleLocatorData, options: ReaderViewGotoOptions): TelnetroResult<Unit> {
        return try {
            val outgoingRequest = ViewOutgoingRequest.GoTo(
                WebClientLocation.Locator(locator),
                options
            )

            viewChannel.bridgeInput.sendRequest(outgoingRequest, viewChannel.channelId).await()

            TelnetroResult.Success(Unit)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * Same as the overload above, but with a freshly constructed ReaderViewGotoOptions.
     */
    override suspend fun goTo(locator: SimpleLocatorData): TelnetroResult<Unit> {
        return try {
            val target = WebClientLocation.Locator(locator)
            val options = ReaderViewGotoOptions()
            val outgoingRequest = ViewOutgoingRequest.GoTo(target, options)

            viewChannel.bridgeInput.sendRequest(outgoingRequest, viewChannel.channelId).await()

            TelnetroResult.Success(Unit)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * No local check against atStart is made; the request is always sent and the bridge's answer
     * decides the result.
     */
    override suspend fun goToStart(): TelnetroResult<Unit>  {
        return try {
            val outgoingRequest = ViewOutgoingRequest.GoToStart()
            viewChannel.bridgeInput.sendRequest(outgoingRequest, viewChannel.channelId).await()

            TelnetroResult.Success(Unit)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * canPerformNext is not consulted here, so the request is sent even when the cached state says
     * it cannot proceed; the bridge response becomes the result.
     */
    override suspend fun next(): TelnetroResult<Unit> {
        return try {
            val outgoingRequest = ViewOutgoingRequest.Next()

            viewChannel.bridgeInput.sendRequest(outgoingRequest, viewChannel.channelId).await()

            TelnetroResult.Success(Unit)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * Mirrors next(), including not checking canPerformPrevious before sending.
     */
    override suspend fun previous(): TelnetroResult<Unit> {
        return try {
            val outgoingRequest = ViewOutgoingRequest.Previous()

            viewChannel.bridgeInput.sendRequest(outgoingRequest, viewChannel.channelId).await()

            TelnetroResult.Success(Unit)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * The redraw flag is passed through to the bridge, and no local state changes.
     */
    override fun refresh(redrawContent: Boolean) {
        val outgoingNotification = ViewOutgoingNotification.Refresh(
            redrawContent
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    /**
     * Each remove method drops only the first matching entry, and removing a listener that is not
     * registered does nothing.
     */
    override fun removeOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener) {
        activeGestureTypeListeners.remove(listener)
    }

    override fun removeOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener) {
        activeRendererListeners.remove(listener)
    }

    override fun removeOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener) {
        activeTransformListeners.remove(listener)
    }

    override fun removeOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener) {
        canPerformNavigationListeners.remove(listener)
    }

    override fun removeOnClipboardEventListener(listener: OnClipboardEventListener) {
        clipboardEventListeners.remove(listener)
    }

    override fun removeOnKeyboardEventListener(listener: OnKeyboardEventListener) {
        keyboardEventListeners.remove(listener)
    }

    override fun removeOnMediaElementEventListener(listener: OnMediaElementEventListener) {
        mediaElementListeners.remove(listener)
    }

    override fun removeOnMouseEventListener(listener: OnMouseEventListener) {
        mouseEventListeners.remove(listener)
    }

    override fun removeOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener) {
        navigationIntentListeners.remove(listener)
    }

    override fun removeOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener) {
        navigationStateListeners.remove(listener)
    }

    override fun removeOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener) {
        pageProgressionTimelineListeners.remove(listener)
    }

    override fun removeOnPointerEventListener(listener: OnPointerEventListener) {
        pointerEventListeners.remove(listener)
    }

    override fun removeOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener) {
        readingPositionListeners.remove(listener)
    }

    override fun removeOnRendererScrollEventListener(listener: OnRendererScrollEventListener) {
        rendererScrollListeners.remove(listener)
    }

    override fun removeOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener) {
        renderingStateListeners.remove(listener)
    }

    override fun removeOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListeners.remove(listener)
    }

    override fun removeOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener) {
        swipeNavigationProgressListeners.remove(listener)
    }

    override fun removeOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener) {
        visibleContentListeners.remove(listener)
    }

    /**
     * Three cases. If this view owns the renderer, it unregisters it, clears the ownership mark,
     * notifies the bridge, and, when responsive selection is off and this was the active renderer,
     * resets the active renderer and calls listeners with (renderer, null). If another view owns
     * it (non-null onOptionsSet), the call throws. If no view owns it, nothing happens.
     */
    override fun removeRenderer(renderer: Renderer) {
        if (renderersById.containsKey(renderer.id)) {
            renderersById.remove(renderer.id)
            renderer.onOptionsSet = null

            val outgoingNotification = ViewOutgoingNotification.RemoveRenderer(
                renderer.id
            )

            viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)

            if (!responsiveRendererSelection && currentActiveRenderer?.id == renderer.id) {
                currentActiveRenderer = null

                activeRendererListeners.forEach {
                    it.onActiveRendererChanged(renderer, null)
                }
            }
        } else if (renderer.onOptionsSet != null) {
            throw IllegalArgumentException(
                "Renderer was already added to different ReaderView!"
            )
        }
    }

    /**
     * Unlike the other requests, this goes through viewChannel.scrollBy. The Boolean result is the
     * response's didScroll flag.
     */
    override suspend fun scrollBy(delta: Length): TelnetroResult<Boolean> {
        return try {
            val response = viewChannel.scrollBy(delta)

            TelnetroResult.Success(response.didScroll)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * Null content is forwarded as-is. This and the other setContentOn methods only send a
     * notification and keep no local copy.
     */
    override fun setContentOnActiveRendererMissing(content: String?) {
        val outgoingNotification = ViewOutgoingNotification.SetContentOnActiveRendererMissing(
            content
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    override fun setContentOnEmptyPage(content: String?) {
        val outgoingNotification = ViewOutgoingNotification.SetContentOnEmptyPage(
            content
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    override fun setContentOnLicenseGracePeriodExpired(content: String?) {
        val outgoingNotification = ViewOutgoingNotification.SetContentOnLicenseGracePeriodExpired(
            content
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    /**
     * Two separate strings are sent in one notification, and either may be null.
     */
    override fun setContentOnLoadError(loadErrorContent: String?, unsupportedBrowserContent: String?) {
        val outgoingNotification = ViewOutgoingNotification.SetContentOnLoadError(
            loadErrorContent,
            unsupportedBrowserContent
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    override fun setContentOnLoading(content: String?) {
        val outgoingNotification = ViewOutgoingNotification.SetContentOnLoading(
            content
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    /**
     * Margins are forwarded in top, right, bottom, left order without validation.
     */
    override fun setMargins(top: Int, right: Int, bottom: Int, left: Int) {
        val outgoingNotification = ViewOutgoingNotification.SetMargins(
            top, right, bottom, left
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    /**
     * Only null or a SyncMediaPlayerImpl is accepted; any other implementation throws before any
     * state changes. The player is stored before notifying. A null player sends a null id, and no
     * comparison is made, so reassigning the same player sends the notification again.
     */
    override fun setSyncMediaPlayer(player: SyncMediaPlayer?, initialSyncMethod: SyncMediaReaderViewSynchronizationMethod) {
        if (player != null && player !is SyncMediaPlayerImpl) {
            throw IllegalArgumentException(
                "this player instance was not created by Telnetro ReadingSystemEngine"
            )
        }

        currentSyncMediaPlayer = player

        val outgoingNotification = ViewOutgoingNotification.SetSyncMediaPlayer(
            (player as SyncMediaPlayerImpl?)?.id,
            initialSyncMethod
        )

        viewChannel.bridgeInput.sendNotification(outgoingNotification, viewChannel.channelId)
    }

    /**
     * Runs the suspend scrollBy in this scope. onSuccess receives the didScroll value.
     */
    override fun scrollBy(length: Length, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithCallbacks(
            this,
            { scrollBy(length) },
            onSuccess,
            onError
        )
    }

    /**
     * Runs the suspend focusOnReadingPosition overload; onSuccess takes no arguments because the
     * result type is Unit.
     */
    override fun focusOnReadingPosition(options: FocusOnReadingPositionOptions, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithFunctionCallback(
            { focusOnReadingPosition(options) },
            onSuccess,
            onError
        )
    }

    /**
     * The method reference points to the parameterless suspend goToStart above.
     */
    override fun goToStart(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithFunctionCallback(
            this::goToStart,
            onSuccess,
            onError
        )
    }

    /**
     * Callback form of the suspend next().
     */
    override fun next(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithFunctionCallback(
            this::next,
            onSuccess,
            onError
        )
    }

    /**
     * Callback form of the suspend previous().
     */
    override fun previous(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithFunctionCallback(
            this::previous,
            onSuccess,
            onError
        )
    }

    /**
     * Only NavigationItem instances are accepted. Any other item throws
     * InvalidReaderPublicationNavigationItem inside the try, so the caller receives
     * TelnetroResult.Error instead of an exception. The target is built from the item's index and
     * id.
     */
    override suspend fun goTo(item: ReaderPublicationNavigationItem, options: ReaderViewGotoOptions): TelnetroResult<Unit> {
        return try {
            val navigationItem = item as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            val target = WebClientLocation.NavigationItem(
                navigationItem.index,
                navigationItem.id
            )
            val outgoingRequest = ViewOutgoingRequest.GoTo(target, options)

            viewChannel.bridgeInput.sendRequest(outgoingRequest, viewChannel.channelId).await()

            TelnetroResult.Success(Unit)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * Same as the overload above, but with a freshly constructed ReaderViewGotoOptions.
     */
    override suspend fun goTo(item: ReaderPublicationNavigationItem): TelnetroResult<Unit> {
        return try {
            val navigationItem = item as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            val target = WebClientLocation.NavigationItem(
                navigationItem.index,
                navigationItem.id
            )
            val options = ReaderViewGotoOptions()
            val outgoingRequest = ViewOutgoingRequest.GoTo(target, options)

            viewChannel.bridgeInput.sendRequest(outgoingRequest, viewChannel.channelId).await()

            TelnetroResult.Success(Unit)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    /**
     * Callback form of goTo(locator, options).
     */
    override fun goTo(locator: SimpleLocatorData, options: ReaderViewGotoOptions, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithFunctionCallback(
            { goTo(locator, options) },
            onSuccess,
            onError
        )
    }

    /**
     * Callback form of goTo(locator), which uses default options.
     */
    override fun goTo(locator: SimpleLocatorData, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithFunctionCallback(
            { goTo(locator) },
            onSuccess,
            onError
        )
    }

    /**
     * Callback form of goTo(navigationItem, options). An item of the wrong type reaches onError
     * through the Error result rather than being thrown here.
     */
    override fun goTo(
        navigationItem: ReaderPublicationNavigationItem,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithFunctionCallback(
            { goTo(navigationItem, options) },
            onSuccess,
            onError
        )
    }

    /**
     * Callback form of goTo(navigationItem), which uses default options.
     */
    override fun goTo(navigationItem: ReaderPublicationNavigationItem, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchWithFunctionCallback(
            { goTo(navigationItem) },
            onSuccess,
            onError
        )
    }
}
