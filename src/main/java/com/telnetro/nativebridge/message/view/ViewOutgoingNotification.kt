/*
 * Commands from the native reader view to its JavaScript side, as FieldMessage subclasses with
 * fixed type strings and no reply. Renderers are added, updated and removed here, and a renderer
 * id links AddRenderer, SetActiveRenderer and RemoveRenderer. ReaderPublicationDocumentIndexes, a
 * data class and so compared by value, names documents for both this channel and
 * SearchOutgoingNotification.ExecuteQuery.
 */
package com.telnetro.nativebridge.message.view

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.readingsystem.base.ReaderViewGestureType
import com.telnetro.readingsystem.base.ReaderViewOptions
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationMethod

/** Notifications the reader view sends on the view channel; no answer is awaited. */
internal sealed class ViewOutgoingNotification(type: String) : FieldMessage(type) {
    /**
     * Sends the whole document list in one message as publication/spine-index pairs.
     */
    class SetReaderDocuments(val readerDocuments: List<ReaderPublicationDocumentIndexes>) : ViewOutgoingNotification("IViewSetReaderDocumentsNotification")
    /**
     * Sends the allowed gesture types as a list.
     */
    class SetAllowedGestureTypes(val allowedGestureTypes: List<ReaderViewGestureType>) : ViewOutgoingNotification("IViewSetAllowedGestureTypesNotification")
    class AddCustomCss(val css: String) : ViewOutgoingNotification("IViewAddCustomCssNotification")
    /**
     * The renderer is a RendererConfiguration, whose serialize writes type, id and options; the
     * extra configuration string is optional.
     */
    class AddRenderer(val renderer: RendererConfiguration, val configuration: String?) : ViewOutgoingNotification("IViewAddRendererNotification")
    /**
     * Has no fields; the class alone is the command.
     */
    class ClearContentSelection : ViewOutgoingNotification("IViewClearContentSelectionNotification")
    class CreateAnnotationLayer(val layerId: Int) : ViewOutgoingNotification("IViewCreateAnnotationLayerNotification")
    class DestroyAnnotationLayer(val layerId: Int) : ViewOutgoingNotification("IViewDestroyAnnotationLayerNotification")
    /**
     * The renderer id is nullable, so the message can also name no renderer at all.
     */
    class SetActiveRenderer(val rendererId: Int?) : ViewOutgoingNotification("IViewSetActiveRendererNotification")
    /**
     * Has no fields; the class alone is the command.
     */
    class SetResponsive : ViewOutgoingNotification("IViewSetResponsiveNotification")
    /**
     * Only the redrawContent flag sets how far the refresh goes.
     */
    class Refresh(val redrawContent: Boolean) : ViewOutgoingNotification("IViewRefreshNotification")
    class RemoveRenderer(val rendererId: Int) : ViewOutgoingNotification("IViewRemoveRendererNotification")
    /**
     * Carries the full configuration, so the renderer's id travels inside it rather than as a
     * separate field.
     */
    class UpdateRenderer(val renderer: RendererConfiguration) : ViewOutgoingNotification("IViewUpdateRendererNotification")
    /**
     * The content strings in this group are nullable and sent as given.
     */
    class SetContentOnActiveRendererMissing(val content: String?) : ViewOutgoingNotification("IViewSetContentOnActiveRendererMissingNotification")
    class SetContentOnEmptyPage(val content: String?) : ViewOutgoingNotification("IViewSetContentOnEmptyPageNotification")
    class SetContentOnLicenseGracePeriodExpired(val content: String?) : ViewOutgoingNotification("IViewSetContentOnLicenseGracePeriodExpiredNotification")
    /**
     * The only content setter with two strings: one for load errors and one for unsupported
     * browsers.
     */
    class SetContentOnLoadError(val loadErrorContent: String?, val unsupportedBrowserContent: String?) : ViewOutgoingNotification("IViewSetContentOnLoadErrorNotification")
    class SetContentOnLoading(val content: String?) : ViewOutgoingNotification("IViewSetContentOnLoadingNotification")
    /**
     * The four margins are Ints in CSS order: top, right, bottom, left.
     */
    class SetMargins(val top: Int, val right: Int, val bottom: Int, val left: Int) : ViewOutgoingNotification("IViewSetMarginsNotification")
    /**
     * The player id is nullable, and the initial sync method goes with it.
     */
    class SetSyncMediaPlayer(val syncMediaPlayerId: Int?, val initialSyncMethod: SyncMediaReaderViewSynchronizationMethod) : ViewOutgoingNotification("IViewSetSyncMediaPlayerNotification")
    class SetRefreshOnResizeEnabled(val enabled: Boolean) : ViewOutgoingNotification("IViewSetRefreshOnResizeEnabledNotification")
    class SetViewOptions(val options: ReaderViewOptions) : ViewOutgoingNotification("IViewSetViewOptionsNotification")
    /**
     * Turns content selection on or off by flag.
     */
    class SetContentSelectionEnabled(val enabled: Boolean) : ViewOutgoingNotification("IViewSetContentSelectionEnabledNotification")
    class SetContentDocumentEventHandlersEnabled(val enabled: Boolean) : ViewOutgoingNotification("IViewSetContentDocumentEventHandlersEnabledNotification")
}

/** One reader document as the view channel names it: its publication and its place in the spine. */
internal data class ReaderPublicationDocumentIndexes(val publicationId: Int, val indexInSpine: Int)

/** Scroll events of the active renderer; scroll end comes with its own data. */
enum class ViewRendererScrollEventNotificationEventType {
    /**
     * Carries only the start and cancel cases, because a scroll end travels as
     * RendererScrollEndedEvent with its own data.
     */
    RENDERER_SCROLL_STARTED,
    RENDERER_SCROLL_CANCELED,
}
