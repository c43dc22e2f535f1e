/*
 * Hosts a WebView-based reading engine inside a FrameLayout and runs a two-way message bridge
 * between Kotlin and the page's JavaScript. Construction sets up the WebView, an asset loader that
 * serves bundled assets and registry data sources, a renderer crash handler and a JavaScript
 * interface, then loads the engine page; it throws out of the constructor if the INTERNET
 * permission is not granted. Outgoing envelopes are serialized to JSON and evaluated in the page
 * on the main thread. Incoming envelopes are posted to the UI thread and routed by type to request
 * handling, pending-response completion or one notification handler per family, each of which
 * updates state on the matching channel object and calls its listeners. The coroutine scope is
 * usable only after the view has been attached, and destroy() tears the WebView down, after which
 * calls made through webView do nothing.
 */
package com.telnetro.readingsystem.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.webkit.WebViewAssetLoader

import app.telnetro.bridge.BridgeWebViewClient
import app.bridge.internal.BridgeInput
import bridge.DataSourcePathHandler
import bridge.MessageJavascriptInterface

import app.telnetro.bridge.EngineChannels

import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.nativebridge.message.NativeBridgeErrorResponse
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.NativeEnvelopeType
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerIncomingNotification
import com.telnetro.nativebridge.message.console.ConsoleNotification
import com.telnetro.nativebridge.message.console.ConsoleNotificationLogType
import com.telnetro.nativebridge.message.nativeaudioplayer.NativeAudioPlayerIncomingNotification
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingNotification
import com.telnetro.nativebridge.message.search.SearchIncomingNotification
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingNotification
import com.telnetro.nativebridge.message.tts.TtsIncomingNotification
import com.telnetro.nativebridge.message.view.ViewIncomingNotification
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException

import app.reader.ContentActionWebView
import app.reader.EngineRegistry
import app.reader.NativeReadingSystemEngine
import engine.PageProgressionTimelineImpl
import app.reader.EpubReaderPublicationImpl
import app.reader.AnnotationLayer as ReaderViewAnnotationLayer
import app.reader.VisiblePageImpl
import app.reader.loadLicenseForFirstDocument
import app.reader.navigateToLocatorCoroutine

import app.signals.Dispatchers as EventBus
import app.signals.StateSignal as BlockStateEvent

import app.bridge2.MessageSerializer as BridgeJson

import app.crypto.EncodedStrings

import app.util.CompatUtils

import app.storage2.ReaderPublicationStorageAreaImpl

import java.io.StringWriter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * View that renders reading system content in a WebView that it manages internally.
 *
 * The view needs to be added to the Android view hierarchy, either in a layout XML file
 * or programmatically.
 */
class TelnetroReadingSystemView @JvmOverloads @Throws(TelnetroException::class) constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleArg: Int = 0,
) : FrameLayout(context, attributeSet, defStyleArg), CoroutineScope {
    /**
     * Handed to both the bridge input and the reading system engine, so both work on the same set
     * of channel objects.
     */
    private val engineChannels = EngineChannels()
    /**
     * Must be declared before bridge, because property initializers run in declaration order and
     * bridge's initializer reads the registry through createResourceConfig and the data source
     * lookup.
     */
    private val registry = EngineRegistry()
    /**
     * The trailing lambda returns the first registered resource provider that accepts a URL, or
     * null when none does.
     */
    private val bridge = BridgeWebViewClient(createResourceConfig(), registry::getDataSource) { url ->
        registry.resourceProviders.values.firstOrNull { it.acceptsUrl(url) }
    }
    /**
     * Shared license manager: its blocked flag is checked on every attach, and destroy() removes
     * the engine's listener from it.
     */
    private val licenseManager = CompatUtils.getSharedInstance(context)
    /**
     * Kept in a field so setupWebView can install it during init and setWebChromeClient can
     * replace it later.
     */
    private var webChromeClient: TelnetroWebChromeClient = TelnetroWebChromeClient()
    /**
     * Nullable so destroy() can drop the instance; the public webView getter returns whatever this
     * field holds.
     */
    private var contentWebView: ContentActionWebView? = ContentActionWebView(context, null, 0).apply {
        val settings = settings
        // JavaScript must be on for the engine page and the injected bridge script to run at all.
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(false)
        settings.setMediaPlaybackRequiresUserGesture(false)
        // A minimum font size of 1 and a text zoom of 100 percent leave font sizing to the engine
        // rather than to WebView limits or the system text scale.
        settings.setMinimumFontSize(1)
        settings.setMinimumLogicalFontSize(1)
        settings.setTextZoom(100)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        setVerticalScrollBarEnabled(false)
        setHorizontalScrollBarEnabled(false)
        // This is a static, process-wide switch, so it changes debugging for every WebView in the
        // app, not only this one.
        WebView.setWebContentsDebuggingEnabled(TelnetroReaderFramework.debugEnabled)
    }
    /**
     * Outgoing side of the bridge: the first lambda injects the bridge script into the page, and
     * the second delivers each envelope to sendMessage on the main thread.
     */
    internal val nativeBridge = BridgeInput(
        engineChannels,
        {
            webView?.evaluateJavascript(EncodedStrings.bridgeScript, null)
        },
        { envelope ->
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                sendMessage(envelope)
            } else {
                val errorMessage =
                    "TelnetroReaderFramework is not called on the main thread! Message type: ${envelope.data.type}"
                // Log levels compare by enum ordinal: the error is written when the configured
                // level's ordinal is at most ERROR's, so a level declared after ERROR silences it.
                if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                    Log.e("TelnetroReaderFramework", errorMessage)
                }

                // Off the main thread, the message is re-dispatched on the main looper, whether
                // or not the view is attached to a window.
                Handler(Looper.getMainLooper()).post {
                    sendMessage(envelope)
                }
            }
        },
    )
    /**
     * Caller-supplied handler; the crash handler set in init runs it after the bridge has been
     * reset.
     */
    private var onRendererCrash: (() -> Unit)? = null
    /**
     * Created anew on every attach and cancelled on detach; coroutineContext reads it, so the
     * scope can only be used after the first onAttachedToWindow.
     */
    private lateinit var job: CompletableJob

    init {
        // On a renderer crash the bridge state is reset first, then the caller's handler runs if
        // one was set.
        bridge.processCrashHandler = {
            nativeBridge.jsEvalCallback { nativeBridge.reset() }
            onRendererCrash?.invoke()
        }
        addView(webView)
        // Can throw out of the constructor, before setupWebView has loaded the engine page.
        checkInternetPermission()
        setupWebView()
    }

    /**
     * The reading system engine that operates on this view.
     */
    val readingSystemEngine: ReadingSystemEngine = NativeReadingSystemEngine(registry, engineChannels, licenseManager)

    /**
     * The WebView that renders the content, or `null` after the view has been destroyed.
     */
    val webView: WebView?
        get() = contentWebView

    /**
     * Only a plain color background yields a value; any other drawable, or no background, gives
     * null.
     */
    private val backgroundColor: Int?
        get() = (background as? ColorDrawable)?.color

    /**
     * Checks that the `android.permission.INTERNET` has been added to the manifest file.
     * This permission is required to verify the license key used to activate the reading system.
     * If this permission isn't available, an exception is thrown.
     */
    @Throws(TelnetroException::class)
    private fun checkInternetPermission() {
        // When the permission is granted nothing else happens; otherwise the error is logged if
        // the log level allows and an exception is thrown.
        if (
            ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val errorMessage =
            "Cannot verify Reader license. Please add the android.permission.INTERNET permission in your manifest file."
        if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
            Log.e("TelnetroReaderFramework", errorMessage)
        }
        throw TelnetroException(errorMessage)
    }

    override fun addView(child: View?) {
        super.addView(child)
    }

    /**
     * Serves two path prefixes on one fixed internal https domain: /assets/ from the app's assets
     * folder and /datasource/ from the registry's data sources. The page URL in setupWebView has
     * to use the same domain and the /assets/ prefix to be served.
     */
    private fun createResourceConfig(): WebViewAssetLoader =
        WebViewAssetLoader.Builder()
            .setDomain("appinternal.reader.example")
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .addPathHandler("/datasource/", DataSourcePathHandler(registry))
            .build()

    private fun setupWebView() {
        // Reapplies a color background set from XML through the setBackgroundColor override below,
        // so the WebView shows the same color instead of its own default.
        backgroundColor?.let { setBackgroundColor(it) }

        val webView = webView
        if (webView != null) {
            webView.webChromeClient = webChromeClient
            webView.webViewClient = bridge
            // The page calls back through this named object; such calls arrive on a WebView
            // background thread, so each envelope is posted to the UI thread before it is handled.
            webView.addJavascriptInterface(
                MessageJavascriptInterface { envelope ->
                    this.webView?.post { handleIncomingEnvelope(envelope) }
                },
                "__telnetroAndroid"
            )
        }

        // Loaded last, after the clients and the JavaScript interface exist, so the page's first
        // messages have somewhere to go; the URL resolves through the asset loader's /assets/
        // handler.
        this.webView?.loadUrl("https://appinternal.reader.example/assets/com_telnetro/index.html")
    }

    /**
     * Serializes the whole envelope into one JSON object and passes it as the argument of a global
     * handler function in the page.
     */
    private fun sendMessage(envelope: NativeBridgeEnvelope) {
        val message = envelope.data
        if (TelnetroReaderFramework.debugEnabled) {
            BridgeJson.serialize(message)
        }
        val writer = StringWriter()
        // The opening brace is written here and envelope.serialize adds the fields; closing the
        // generator flushes them into the writer before its text is read.
        val generator = BridgeJson.jsonFactory.createGenerator(writer)
        generator.writeStartObject()
        envelope.serialize(generator)
        generator.close()
        val json = writer.toString()
        // Evaluated with no result callback, so nothing reports back whether the page handled the
        // message.
        webView?.evaluateJavascript("__telnetroHandleIncomingMessage($json)", null)
    }

    /**
     * Runs a fixed page script; onAttachedToWindow calls it when the license manager or a
     * block-state signal reports a blocked state.
     */
    private fun block() {
        webView?.evaluateJavascript(EncodedStrings.blockScript, null)
    }

    /**
     * Counterpart of block(), run when a block-state signal reports the state is no longer
     * blocked.
     */
    private fun unblock() {
        webView?.evaluateJavascript(EncodedStrings.unblockScript, null)
    }

    /**
     * Handles an envelope received from the JavaScript side of the bridge.
     */
    private fun handleIncomingEnvelope(envelope: NativeBridgeEnvelope) {
        val message = envelope.data
        if (TelnetroReaderFramework.debugEnabled) {
            BridgeJson.serialize(message)
        }
        // Ready envelopes start the bridge, requests run asynchronously, notifications are routed
        // by message class and responses settle a pending call by id.
        when (envelope.type) {
            // Bridge readiness goes through jsEvalCallback, the same path the crash handler and
            // destroy() use for resetting the bridge.
            NativeEnvelopeType.BRIDGE_READY -> nativeBridge.jsEvalCallback { nativeBridge.onBridgeReady() }
            NativeEnvelopeType.REQUEST -> {
                val request = envelope.data
                val id = envelope.id
                // Handled in the bridge's own coroutine scope so the handler can suspend without
                // holding up this dispatch; the envelope id is passed along for the reply.
                nativeBridge.launch {
                    nativeBridge.handleRequest(request, id)
                }
            }
            NativeEnvelopeType.NOTIFICATION -> handleNotification(envelope.data)
            NativeEnvelopeType.RESPONSE_SUCCESS, NativeEnvelopeType.RESPONSE_ERROR -> {
                val id = envelope.id
                val pendingResponses = nativeBridge.pendingResponses
                // An id with no pending entry, such as a duplicate or late reply, is ignored.
                val response = pendingResponses[id]
                if (response != null) {
                    if (envelope.type == NativeEnvelopeType.RESPONSE_SUCCESS) {
                        response.complete(envelope.data)
                    } else {
                        val data = envelope.data
                        // An error payload becomes an exception for the awaiting caller; an error
                        // envelope carrying any other message type fails it with
                        // ClassCastException instead.
                        if (data is NativeBridgeErrorResponse) {
                            response.completeExceptionally(data.toTelnetroException())
                        } else {
                            response.completeExceptionally(ClassCastException("bad response type"))
                        }
                    }
                    // Removed after completion so each id is settled only once; a second reply
                    // with the same id finds no entry.
                    pendingResponses.remove(id)
                }
            }
        }
    }

    /**
     * Console messages are logged here; every other notification family is passed to its own
     * handler.
     */
    private fun handleNotification(message: NativeBridgeMessage) {
        when (message) {
            is ConsoleNotification -> {
                val consoleMessage = message.message
                when (message.logType) {
                    // ERROR and ONERROR both go to Log.e under the ERROR gate, while WARN uses the
                    // looser WARNING gate.
                    ConsoleNotificationLogType.ERROR, ConsoleNotificationLogType.ONERROR -> {
                        if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                            Log.e("ReaderWebViewConsole", consoleMessage)
                        }
                    }
                    ConsoleNotificationLogType.WARN -> {
                        if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.WARNING.ordinal) {
                            Log.w("ReaderWebViewConsole", consoleMessage)
                        }
                    }
                    // Info, log and debug console messages are not written to Logcat.
                    ConsoleNotificationLogType.INFO, ConsoleNotificationLogType.LOG -> Unit
                    ConsoleNotificationLogType.DEBUG -> Unit
                }
            }
            is ViewIncomingNotification -> handleViewNotification(message)
            is AnnotationLayerIncomingNotification -> handleAnnotationLayerNotification(message)
            is SyncMediaIncomingNotification -> handleSyncMediaNotification(message)
            is TtsIncomingNotification -> handleTtsNotification(message)
            is ReaderPublicationIncomingNotification -> handleReaderPublicationNotification(message)
            is SearchIncomingNotification -> handleSearchNotification(message)
            is NativeAudioPlayerIncomingNotification -> handleNativeAudioPlayerNotification(message)
        }
    }

    private fun handleViewNotification(notification: ViewIncomingNotification) {
        // Each branch reads readerView from the channel and does nothing when no reader view is
        // attached.
        val viewChannel = nativeBridge.viewChannel
        when (notification) {
            is ViewIncomingNotification.ModelStateDataChanged -> {
                val viewData = notification.viewData
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    // The old state is captured before it is replaced so the checks below call
                    // listeners only on change. For example, canPerformNext going from true to
                    // false calls onCanPerformNextChanged(false) once, and an unchanged flag calls
                    // nothing.
                    val previousViewData = readerView.viewState
                    readerView.viewState = viewData
                    val navigationListeners = readerView.canPerformNavigationListeners
                    if (previousViewData.canPerformNext != viewData.canPerformNext) {
                        for (listener in navigationListeners) {
                            listener.onCanPerformNextChanged(viewData.canPerformNext)
                        }
                    }
                    if (previousViewData.canPerformPrevious != viewData.canPerformPrevious) {
                        for (listener in navigationListeners) {
                            listener.onCanPerformPreviousChanged(viewData.canPerformPrevious)
                        }
                    }
                    if (previousViewData.canPerformGoTo != viewData.canPerformGoTo) {
                        for (listener in navigationListeners) {
                            listener.onCanPerformGoToChanged(viewData.canPerformGoTo)
                        }
                    }
                    val renderingListeners = readerView.renderingStateListeners
                    // Rendering flags fire on edges only: false to true reports rendering started,
                    // true to false reports rendering finished, and a steady flag reports nothing.
                    if (!previousViewData.offscreenContentRendering && viewData.offscreenContentRendering) {
                        for (listener in renderingListeners) {
                            listener.onOffscreenContentRendering()
                        }
                    }
                    if (previousViewData.offscreenContentRendering && !viewData.offscreenContentRendering) {
                        for (listener in renderingListeners) {
                            listener.onOffscreenContentRendered()
                        }
                    }
                    if (!previousViewData.visibleContentRendering && viewData.visibleContentRendering) {
                        for (listener in renderingListeners) {
                            listener.onVisibleContentRendering()
                        }
                    }
                    if (previousViewData.visibleContentRendering && !viewData.visibleContentRendering) {
                        for (listener in renderingListeners) {
                            listener.onVisibleContentRendered()
                        }
                    }
                    // Transform state is copied on every model update whether or not it changed;
                    // activeTransform listeners are called further down only when
                    // activeTransformChanged is set.
                    val transformState = readerView.transformManagerImpl
                    transformState.canTransform = viewData.canTransform
                    transformState.activeTransform = viewData.activeTransform
                }
                val activeRendererId = notification.activeRendererId
                if (activeRendererId != null) {
                    val currentReaderView = viewChannel.readerView
                    // An id not found among the renderers, or one equal to the current renderer,
                    // changes nothing.
                    if (currentReaderView != null && currentReaderView.renderersById.isNotEmpty()) {
                        val renderer = currentReaderView.renderersById[activeRendererId]
                        if (renderer != null && currentReaderView.currentActiveRenderer != renderer) {
                            // Listeners receive the old and new renderer before the field is
                            // updated, so currentActiveRenderer still returns the old one inside
                            // the callback.
                            for (listener in currentReaderView.activeRendererListeners) {
                                listener.onActiveRendererChanged(currentReaderView.currentActiveRenderer, renderer)
                            }
                            currentReaderView.currentActiveRenderer = renderer
                        }
                    }
                }
                // Position listeners run only when the flag is set and the new state actually
                // carries a position.
                if (notification.readingPositionChanged) {
                    val readingPosition = viewData.readingPosition
                    if (readingPosition != null) {
                        val currentReaderView = viewChannel.readerView
                        if (currentReaderView != null) {
                            for (listener in currentReaderView.readingPositionListeners) {
                                listener.onReadingPositionChanged(readingPosition)
                            }
                            // Reading moves the licence session on: the first position starts its
                            // clock and licence check, a later one its reading-session request.
                            currentReaderView.launch { currentReaderView.loadLicenseForFirstDocument() }
                        }
                    }
                }
                if (notification.visiblePagesRectsChanged) {
                    val currentReaderView = viewChannel.readerView
                    if (currentReaderView != null) {
                        val updatedVisiblePages = notification.identifiableVisiblePages
                        // Rects are patched by index only when the page count matches; on a
                        // mismatch they are left alone, and a visiblePagesChanged flag in the same
                        // notification rebuilds the list below.
                        if (currentReaderView.visiblePages.size == updatedVisiblePages.size) {
                            currentReaderView.visiblePages.forEachIndexed { index, page ->
                                (page as VisiblePageImpl).boundingClientRect =
                                    updatedVisiblePages[index].visiblePageData.boundingClientRect
                            }
                        }
                    }
                }
                if (notification.activeTransformChanged) {
                    val currentReaderView = viewChannel.readerView
                    if (currentReaderView != null) {
                        // This is the same value already copied into the transform state above.
                        val activeTransform = viewData.activeTransform
                        for (listener in currentReaderView.activeTransformListeners) {
                            listener.onActiveTransformChanged(activeTransform)
                        }
                    }
                }
                if (notification.visiblePagesChanged) {
                    val currentReaderView = viewChannel.readerView
                    if (currentReaderView != null) {
                        // Builds new page objects instead of patching the old ones, keeping the
                        // notification's page ids, and listeners receive the new list.
                        currentReaderView.visiblePages = notification.identifiableVisiblePages.map { page ->
                            val visiblePageData = page.visiblePageData
                            VisiblePageImpl(
                                visiblePageData.boundingClientRect,
                                visiblePageData.pageSpreadSlot,
                                visiblePageData.rangeLocator,
                                visiblePageData.readerDocumentIndexInSpine,
                                visiblePageData.startLocator,
                                page.id,
                                currentReaderView.viewChannel
                            )
                        }
                        for (listener in currentReaderView.visibleContentListeners) {
                            listener.onVisiblePagesChanged(currentReaderView.visiblePages)
                        }
                    }
                }
                if (notification.visibleRangeChanged) {
                    val currentReaderView = viewChannel.readerView
                    if (currentReaderView != null) {
                        val visibleRange = viewData.visibleRange
                        // Range listeners share the visibleContentListeners list with the page
                        // listeners above.
                        for (listener in currentReaderView.visibleContentListeners) {
                            listener.onVisibleRangeChanged(visibleRange)
                        }
                    }
                }
            }
            is ViewIncomingNotification.MouseEngineEvent -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    val mouseEngineEvent = notification.mouseEngineEvent
                    // Only CLICK mouse events are forwarded; other mouse event types are dropped.
                    if (mouseEngineEvent.type == EngineEventDataType.CLICK) {
                        for (listener in readerView.mouseEventListeners) {
                            listener.onClick(mouseEngineEvent)
                        }
                    }
                }
            }
            is ViewIncomingNotification.PointerEngineEvent -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    val pointerEngineEvent = notification.pointerEngineEvent
                    val listeners = readerView.pointerEventListeners
                    // Ordinals of the pointer event types: 39 cancel, 40 down, 41 move, 42 up.
                    when (pointerEngineEvent.type.ordinal) {
                        40 -> for (listener in listeners) {
                            listener.onPointerDown(pointerEngineEvent)
                        }
                        41 -> for (listener in listeners) {
                            listener.onPointerMove(pointerEngineEvent)
                        }
                        42 -> for (listener in listeners) {
                            listener.onPointerUp(pointerEngineEvent)
                        }
                        39 -> for (listener in listeners) {
                            listener.onPointerCancel(pointerEngineEvent)
                        }
                    }
                }
            }
            is ViewIncomingNotification.PageProgressionTimelineRecalculated -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    // Listeners run before the timeline is stored, so
                    // readerView.pageProgressionTimeline still holds the previous value, or null,
                    // inside them.
                    val timeline = PageProgressionTimelineImpl(notification.pageProgressionTimeline, readerView.viewChannel)
                    for (listener in readerView.pageProgressionTimelineListeners) {
                        listener.onPageProgressionTimelineRecalculated(timeline)
                    }
                    readerView.pageProgressionTimeline = timeline
                }
            }
            is ViewIncomingNotification.PageProgressionTimelineRecalculating -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    val progress = notification.progress
                    // Cleared before listeners are told, so no stale timeline is exposed while
                    // recalculating and the visible-range branch below is skipped until
                    // Recalculated arrives.
                    readerView.pageProgressionTimeline = null
                    for (listener in readerView.pageProgressionTimelineListeners) {
                        listener.onPageProgressionTimelineRecalculating(progress)
                    }
                }
            }
            is ViewIncomingNotification.PageProgressionTimelineVisibleRangeChanged -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    val visibleRange = notification.visibleRange
                    // Applies only while a timeline exists; between Recalculating and Recalculated
                    // it is null and the range update is dropped.
                    val timeline = readerView.pageProgressionTimeline as PageProgressionTimelineImpl?
                    if (timeline != null) {
                        // The range is replaced on a copy of the data, and the same timeline
                        // object is passed to listeners.
                        timeline.data = timeline.data.copy(visibleRange = visibleRange)
                        for (listener in readerView.pageProgressionTimelineListeners) {
                            listener.onPageProgressionTimelineVisibleRangeChanged(timeline)
                        }
                    }
                }
            }
            is ViewIncomingNotification.SelectionChanged -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    val selectionChangedEvent = notification.selectionChangedEvent
                    for (listener in readerView.selectionChangedListeners) {
                        listener.onSelectionChanged(selectionChangedEvent)
                    }
                }
            }
            is ViewIncomingNotification.NavigationIntent -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    val navigationIntentEvent = notification.navigationIntentEvent
                    val listeners = readerView.navigationIntentListeners
                    // Registered listeners take over navigation intents entirely; with none
                    // registered, only internal navigation is carried out automatically and other
                    // intents are dropped.
                    if (listeners.isNotEmpty()) {
                        for (listener in listeners) {
                            listener.onNavigationIntent(navigationIntentEvent)
                        }
                    } else if (navigationIntentEvent.internalNavigation) {
                        readerView.launch {
                            readerView.navigateToLocatorCoroutine(navigationIntentEvent)
                        }
                    }
                }
            }
            is ViewIncomingNotification.NavigationEndedEngineEvent -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    val navigationEndedEvent = notification.navigationEndedEvent
                    // Cleared before listeners run, so they see no navigation in progress.
                    readerView.activeNavigationAction = null
                    for (listener in readerView.navigationStateListeners) {
                        listener.onNavigationEnded(navigationEndedEvent)
                    }
                }
            }
            is ViewIncomingNotification.NavigationStartedEngineEvent -> {
                val readerView = viewChannel.readerView
                if (readerView != null) {
                    val navigationStartedEvent = notification.navigationStartedEvent
                    // Set before listeners run so they can read the action now in progress.
                    readerView.activeNavigationAction = navigationStartedEvent.navigationAction
                    for (listener in readerView.navigationStateListeners) {
                        listener.onNavigationStarted(navigationStartedEvent)
                    }
                }
            }
            is ViewIncomingNotification.ActiveGestureTypeChanged ->
                viewChannel.readerView?.dispatchActiveGestureTypeChanged(notification.event)
            is ViewIncomingNotification.KeyboardEngineEvent ->
                viewChannel.readerView?.dispatchKeyboardEvent(notification.event)
            is ViewIncomingNotification.RendererScrollEndedEvent ->
                viewChannel.readerView?.dispatchRendererScrollEnded(notification.event)
            is ViewIncomingNotification.RendererScrollEvent ->
                viewChannel.readerView?.dispatchRendererScrollEvent(notification.eventType)
            is ViewIncomingNotification.MediaElementEvent ->
                viewChannel.readerView?.dispatchMediaElementEvent(notification.event)
            is ViewIncomingNotification.SwipeNavigationGestureProgress ->
                viewChannel.readerView?.dispatchSwipeNavigationProgress(notification.event)
            is ViewIncomingNotification.CopyEvent ->
                viewChannel.readerView?.dispatchCopyEvent(notification.event)
        }
    }

    private fun handleAnnotationLayerNotification(notification: AnnotationLayerIncomingNotification) {
        // Events for a layer id with no entry are ignored; a found layer is cast to the reader
        // implementation to reach its notify methods.
        val annotationLayers = nativeBridge.annotationLayerChannel.entries
        when (notification) {
            is AnnotationLayerIncomingNotification.ViewAnnotationClickEvent -> {
                val layer = annotationLayers[notification.layerId]
                if (layer != null) {
                    (layer as ReaderViewAnnotationLayer).notifyClick(
                        notification.viewAnnotationId,
                        notification.clickEvent
                    )
                }
            }
            is AnnotationLayerIncomingNotification.ViewAnnotationContextMenuEvent -> {
                val layer = annotationLayers[notification.layerId]
                if (layer != null) {
                    (layer as ReaderViewAnnotationLayer).notifyContextMenu(
                        notification.viewAnnotationId,
                        notification.contextMenuEvent
                    )
                }
            }
            is AnnotationLayerIncomingNotification.ViewAnnotationInView -> {
                val layer = annotationLayers[notification.layerId]
                if (layer != null) {
                    (layer as ReaderViewAnnotationLayer).updateIntersectsVisibleRange(
                        notification.viewAnnotationId,
                        notification.inView
                    )
                }
            }
        }
    }

    private fun handleSyncMediaNotification(notification: SyncMediaIncomingNotification) {
        val syncMediaChannel = nativeBridge.syncMediaChannel
        when (notification) {
            is SyncMediaIncomingNotification.PausedEvent -> {
                // In every branch of this handler an unknown player id is ignored.
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    // A pause counts only if it is not older than the player's latest command and
                    // the player is not already paused. With commandSequence 5, a pause carrying
                    // counter 4 is stale and dropped, while counter 5 or 6 pauses the player and
                    // notifies once.
                    if (player.commandSequence <= notification.pausedStateCounter && !player.paused) {
                        player.paused = true
                        for (listener in player.eventListeners) {
                            listener.onPaused()
                        }
                    }
                }
            }
            is SyncMediaIncomingNotification.PlayEvent -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    // Same staleness rule as for pause, applied to resuming a paused player.
                    if (player.commandSequence <= notification.pausedStateCounter && player.paused) {
                        player.paused = false
                        for (listener in player.eventListeners) {
                            listener.onPlay()
                        }
                    }
                }
            }
            is SyncMediaIncomingNotification.Ready -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    // The flag is set before listeners run, so they read ready as true.
                    player.ready = true
                    for (listener in player.eventListeners) {
                        listener.onReady()
                    }
                }
            }
            is SyncMediaIncomingNotification.Waiting -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val event = notification.event
                    // Waiting clears ready and records what the player is waiting for before
                    // listeners run.
                    player.ready = false
                    player.waitingForMediaObjectRenderers = event.waitingForMediaObjectRenderers
                    player.waitingForViewSynchronization = event.waitingForReaderViewSynchronization
                    for (listener in player.eventListeners) {
                        listener.onWaiting(event)
                    }
                }
            }
            is SyncMediaIncomingNotification.SegmentDurationChanged -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val event = notification.event
                    val timeline = player.timeline
                    // The segment is replaced by a copy with the new duration marked FIXED, and
                    // the total moves by the difference. A segment going from 2000 to 3500 ms in a
                    // 10000 ms timeline makes the total 11500 ms.
                    val updatedSegment = timeline.segments[event.segmentIndex].copy(
                        event.newDurationMs,
                        SyncMediaSegmentDurationType.FIXED
                    )
                    timeline.segments[event.segmentIndex] = updatedSegment
                    timeline.approximateDurationMs = event.newDurationMs - event.oldDurationMs + timeline.approximateDurationMs
                    for (listener in player.eventListeners) {
                        listener.onSegmentDurationChanged(event)
                    }
                }
            }
            is SyncMediaIncomingNotification.TimelinePositionChanged -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val event = notification.event
                    // Captured before the position is updated so the end test below fires only
                    // when the player was not already at the end.
                    val atEnd = player.getAtEnd()
                    player.timelinePosition = event.syncMediaTimelinePosition
                    player.approximateElapsedMs = event.approximateElapsedTimeMs
                    val listeners = player.eventListeners
                    for (listener in listeners) {
                        listener.onTimelinePositionChanged(
                            event.syncMediaTimelinePosition,
                            player.getApproximateElapsedTimeMs()
                        )
                    }
                    // A segment index equal to the segment count is the position just past the
                    // last segment: with 12 segments, index 12 is the end. onEndReached follows
                    // the position listeners.
                    if (!atEnd && player.timelinePosition.segmentIndex == player.timeline.segments.size) {
                        for (listener in listeners) {
                            listener.onEndReached()
                        }
                    }
                }
            }
            is SyncMediaIncomingNotification.Seeked -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val event = notification.event
                    // A finished seek clears the pending seek target and the seeking flag before
                    // listeners run.
                    player.seekPosition = null
                    player.seeking = false
                    for (listener in player.eventListeners) {
                        listener.onSeeked(event)
                    }
                }
            }
            is SyncMediaIncomingNotification.Seeking -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val event = notification.event
                    // seeking stays true until a Seeked event for this player clears it.
                    player.seeking = true
                    for (listener in player.eventListeners) {
                        listener.onSeeking(event)
                    }
                }
            }
            is SyncMediaIncomingNotification.SegmentActive -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val event = notification.event
                    for (listener in player.eventListeners) {
                        listener.onSegmentActive(event)
                    }
                }
            }
            is SyncMediaIncomingNotification.ReaderViewSynchronizationStateChanged -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val state = notification.state
                    for (listener in player.eventListeners) {
                        listener.onReaderViewSynchronizationStateChanged(state)
                    }
                }
            }
            is SyncMediaIncomingNotification.Error -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val event = notification.event
                    for (listener in player.eventListeners) {
                        listener.onError(event)
                    }
                }
            }
            is SyncMediaIncomingNotification.RangeEndReached -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val eventData = notification.eventData
                    // Here the counter must equal commandSequence exactly, unlike the <= rule for
                    // pause and play events, and the player must not already be paused. State
                    // changes come first, then range listeners, then onPaused.
                    val pausedAtRangeEnd = notification.paused && !player.paused &&
                        notification.pausedStateCounter == player.commandSequence
                    if (pausedAtRangeEnd) {
                        player.paused = true
                    }
                    // The player's range is dropped only when the engine reports it removed and
                    // the ids match; a different current range is kept.
                    if (notification.rangeRemoved && eventData.playbackRange.id == player.playbackRange?.id) {
                        player.playbackRange = null
                    }
                    for (listener in player.rangeEventListeners) {
                        listener.onPlaybackRangeEndReached(eventData)
                    }
                    if (pausedAtRangeEnd) {
                        for (listener in player.eventListeners) {
                            listener.onPaused()
                        }
                    }
                }
            }
            is SyncMediaIncomingNotification.RangeRemoved -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val eventData = notification.eventData
                    val pausedAtRangeEnd = notification.paused && !player.paused &&
                        notification.pausedStateCounter == player.commandSequence
                    if (pausedAtRangeEnd) {
                        player.paused = true
                    }
                    // Unlike RangeEndReached there is no rangeRemoved flag to check; a matching
                    // range is dropped whenever this event arrives.
                    if (eventData.playbackRange.id == player.playbackRange?.id) {
                        player.playbackRange = null
                    }
                    for (listener in player.rangeEventListeners) {
                        listener.onPlaybackRangeRemoved(eventData)
                    }
                    if (pausedAtRangeEnd) {
                        for (listener in player.eventListeners) {
                            listener.onPaused()
                        }
                    }
                }
            }
            is SyncMediaIncomingNotification.SegmentFinished -> {
                val player = syncMediaChannel.findPlayer(notification.playerId)
                if (player != null) {
                    val event = notification.event
                    for (listener in player.eventListeners) {
                        listener.onSegmentFinished(event)
                    }
                }
            }
        }
    }

    private fun handleTtsNotification(notification: TtsIncomingNotification) {
        // A synthesizer id with no entry turns each command into a no-op through the safe call.
        val synthesizers = nativeBridge.ttsChannel.synthesizers
        when (notification) {
            is TtsIncomingNotification.Play ->
                synthesizers[notification.ttsSynthesizerId]?.play()
            is TtsIncomingNotification.AddUtterance ->
                synthesizers[notification.ttsSynthesizerId]?.addUtterance(notification.utteranceData)
            is TtsIncomingNotification.ClearAndPause ->
                synthesizers[notification.ttsSynthesizerId]?.clearAndPause()
            is TtsIncomingNotification.Destroy ->
                synthesizers[notification.ttsSynthesizerId]?.destroy()
            is TtsIncomingNotification.Pause ->
                synthesizers[notification.ttsSynthesizerId]?.pause()
            is TtsIncomingNotification.SetMuted ->
                synthesizers[notification.ttsSynthesizerId]?.setMuted(notification.muted)
            is TtsIncomingNotification.SetPlaybackRate ->
                synthesizers[notification.ttsSynthesizerId]?.setPlaybackRate(notification.playbackRate)
            is TtsIncomingNotification.SetVolume ->
                synthesizers[notification.ttsSynthesizerId]?.setVolume(notification.volume)
        }
    }

    private fun handleReaderPublicationNotification(notification: ReaderPublicationIncomingNotification) {
        val readerPublicationChannel = nativeBridge.readerPublicationChannel
        // Progress callbacks are keyed by timeline id; an id with no pending callback is ignored.
        val progressCallbacks = readerPublicationChannel.pendingCallbacks
        when (notification) {
            is ReaderPublicationIncomingNotification.ContentPositionTimelineCreateProgress ->
                progressCallbacks[notification.timelineId]?.invoke(notification.progress)
            is ReaderPublicationIncomingNotification.SyncMediaTimelineCreateProgress ->
                progressCallbacks[notification.syncMediaTimelineId]?.invoke(notification.progress)
            is ReaderPublicationIncomingNotification.StorageChanged -> {
                val engine = readerPublicationChannel.publicationRegistry
                val readerPublication = engine?.let {
                    // Nothing happens if the engine is gone or the id does not map to a
                    // EpubReaderPublicationImpl (only EPUB publications have storage).
                    it.registry.publications[notification.publicationId]
                } as? EpubReaderPublicationImpl
                if (readerPublication != null) {
                    val event = notification.event
                    // The area is cast to the implementation so its backing map can be edited
                    // directly.
                    val storageArea = readerPublication.readerPublicationStorage.getStorageArea(event.storageAreaType)
                        as ReaderPublicationStorageAreaImpl
                    val key = event.key
                    val newValue = event.newValue
                    val values = storageArea.itemsMap
                    // A null key clears the whole area, a null value deletes that one key, and
                    // anything else stores the value; listeners run after the map has changed.
                    if (key == null) {
                        values.clear()
                    } else if (newValue == null) {
                        values.remove(key)
                    } else {
                        values[key] = newValue
                    }
                    for (listener in readerPublication.storageListeners) {
                        listener.onPublicationStorageChanged(event)
                    }
                }
            }
        }
    }

    private fun handleSearchNotification(notification: SearchIncomingNotification) {
        // With no agent attached, both replace and remove do nothing; other search notification
        // types are ignored.
        val annotationAgent = nativeBridge.searchChannel.bridge
        if (notification is SearchIncomingNotification.AgentReplaceAnnotations) {
            annotationAgent?.replaceAnnotations(
                notification.agentId,
                notification.publicationId,
                notification.readerDocumentIndex,
                notification.items
            )
        } else if (notification is SearchIncomingNotification.AgentRemoveAnnotations) {
            annotationAgent?.removeAnnotations(
                notification.agentId,
                notification.publicationId,
                notification.readerDocumentIndex
            )
        }
    }

    private fun handleNativeAudioPlayerNotification(notification: NativeAudioPlayerIncomingNotification) {
        // Every command is skipped through the safe call when no native audio player is set.
        val player = nativeBridge.nativeAudioPlayerChannel.player
        when (notification) {
            is NativeAudioPlayerIncomingNotification.Pause -> player?.pause()
            is NativeAudioPlayerIncomingNotification.Play -> player?.play()
            is NativeAudioPlayerIncomingNotification.Seek ->
                player?.seekToTimelinePositionWithState(notification.seekStateId, notification.timelinePosition)
            is NativeAudioPlayerIncomingNotification.SetMuted -> player?.setMuted(notification.muted)
            is NativeAudioPlayerIncomingNotification.SetPlaybackRate ->
                player?.setPlaybackRate(notification.playbackRate)
            is NativeAudioPlayerIncomingNotification.SetVolume -> player?.setVolume(notification.volume)
        }
    }

    /**
     * Called before this view is removed and used to
     * clean up any resources.
     */
    fun destroy() {
        (readingSystemEngine as? NativeReadingSystemEngine)?.let {
            // Detaches the engine's license listener so the shared license manager stops calling
            // into this engine.
            it.licenseManager.listeners.remove(it.licenseListener)
        }

        // Removes the WebView from this layout before tearing it down.
        removeAllViews()

        webView?.let {
            // History is cleared and a blank page loaded before onPause and destroy; destroy()
            // comes last because the WebView must not be used after it.
            it.clearHistory()
            it.loadUrl("about:blank")
            it.onPause()
            it.removeAllViews()
            it.destroy()
        }

        registry.apply {
            // Drops the registry's data sources and publications so the destroyed view keeps no
            // publication content.
            dataSources.clear()
            publications.clear()
        }

        // Resets the bridge through the same callback path the crash handler uses.
        nativeBridge.jsEvalCallback { nativeBridge.reset() }

        contentWebView?.let {
            // Callbacks are released before the reference is nulled; after this, webView returns
            // null and every later call through it does nothing.
            it.onActionCallback = null
            it.onSelectionCallback = null
        }
        contentWebView = null
    }

    /**
     * Main dispatcher plus the current attach's job, so coroutines launched on this view run on
     * the UI thread and stop on detach. Reading it before the first attach throws, because job is
     * lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Applies the current blocked state at once instead of waiting for a block-state signal.
        if (licenseManager.blocked) {
            block()
        }

        // A fresh Job for each attach, because the previous one was cancelled on detach and a
        // cancelled job cannot start new coroutines.
        job = Job()
        launch {
            // collectLatest cancels the handling of an older event when a newer one arrives, and
            // ensureActive stops the work if the scope was cancelled in the meantime.
            EventBus.signals.filterIsInstance<BlockStateEvent>().collectLatest { event ->
                currentCoroutineContext().ensureActive()
                if (event.blocked) {
                    block()
                } else {
                    unblock()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the block-state collection; the next attach creates a new job.
        job.cancel()
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // Keeps the WebView's background in step so its own default does not show through.
        webView?.setBackgroundColor(color)
    }

    /**
     * Sets a handler that is invoked when the WebView renderer process crashes.
     *
     * NOTE: Do not perform any operation that could further crash the app.
     *
     * @param onRendererCrash A handler to execute as a response to a renderer process crashing.
     */
    fun setOnRendererProcessCrash(onRendererCrash: (() -> Unit)?) {
        // Only stored here; it runs from the crash handler set in init, and passing null removes
        // it.
        this.onRendererCrash = onRendererCrash
    }

    /**
     * Sets handlers for action mode callbacks.
     *
     * @param onPrepareActionMode (optional) - A callback to arrange the selection action menu.
     * @param onActionItemClicked (optional) - A callback to apply action items selected from the menu.
     */
    fun setOnStartActionModeCallbacks(
        onPrepareActionMode: ((ActionMode, Menu) -> Boolean)? = null,
        onActionItemClicked: ((ActionMode, MenuItem) -> Boolean)? = null
    ) {
        // After destroy() contentWebView is null and these callbacks are not stored.
        contentWebView?.let {
            it.onActionCallback = onPrepareActionMode
            it.onSelectionCallback = onActionItemClicked
        }
    }

    /**
     * Assigns a custom WebChromeClient to the WebView of this view. WebChromeClient is a helper
     * class for handling WebView events such as alert dialogs.
     *
     * @param customWebChromeClient The WebChromeClient to use.
     */
    fun setWebChromeClient(customWebChromeClient: TelnetroWebChromeClient) {
        // The field is updated even after destroy(), but only a live WebView receives the client.
        webChromeClient = customWebChromeClient
        webView?.webChromeClient = webChromeClient
    }
}
