/*
 * Keeps the Kotlin-side record of one annotation layer and mirrors every change to it as a
 * notification sent through the channel's bridge input, tagged with this layer's id and the
 * channel id. Annotations are stored by serial number, and that map is the only link between
 * outgoing create and destroy messages and incoming events. Events come back in by serial number
 * through updateIntersectsVisibleRange, notifyClick and notifyContextMenu, and are passed to the
 * matching listener list. Once the layer is marked destroyed, option setters do nothing, the
 * create methods throw, and the destroy and refresh calls return without effect.
 */
package app.reader

import app.telnetro.bridge.AnnotationLayerState
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerOutgoingNotification
import com.telnetro.nativebridge.message.annotationlayer.ViewAnnotationDef
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayerOptions
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.exception.ViewAnnotationLayerDestroyedException
import com.telnetro.readingsystem.listener.OnAnnotationClickListener
import com.telnetro.readingsystem.listener.OnAnnotationContextMenuListener
import com.telnetro.readingsystem.listener.OnAnnotationIntersectsVisibleRangeChangedListener
import locator.SimpleLocatorData
import parsing.LocatorParser
import java.util.HashMap

/**
 * The channel supplies both the bridge input and the channel id that every outgoing notification
 * in this class is sent with.
 */
internal class AnnotationLayer(
    private val channel: AnnotationLayerState,
) : ReaderViewAnnotationLayer {

    companion object {
        /**
         * One instance is shared by all layers as their starting options.
         */
        private val DEFAULT_OPTIONS = ReaderViewAnnotationLayerOptions()
    }

    /**
     * Only code inside this module can set this flag; listener add and remove calls keep working
     * after it becomes true.
     */
    override var destroyed = false
        internal set

    /**
     * Each new layer takes the shared counter's current value and advances it, so two layers built
     * in turn get different ids.
     */
    internal val layerId = LocatorParser.idCounter++
    private val annotationsBySerial = HashMap<Int, ReaderViewAnnotationImpl>()
    /**
     * The three listener lists keep insertion order and accept duplicates, so a listener added
     * twice is called twice per event.
     */
    private val clickListeners = mutableListOf<OnAnnotationClickListener>()
    private val contextMenuListeners = mutableListOf<OnAnnotationContextMenuListener>()
    internal val intersectsListeners = mutableListOf<OnAnnotationIntersectsVisibleRangeChangedListener>()

    /** Tells the JavaScript side when one of this layer's annotations gets new options. */
    private val callback: (ReaderViewAnnotationOptions?, Int) -> Unit = { options, serialNumber ->
        channel.bridgeInput.sendNotification(
            outgoing = AnnotationLayerOutgoingNotification.SetViewAnnotationOptions(layerId, serialNumber, options),
            channelId = channel.channelId)
    }

    /**
     * This setter sends a notification on every assignment, even when the new value equals the old
     * one, unlike the two setters below.
     */
    override var options = DEFAULT_OPTIONS
        set(value) {
            if (!destroyed) {
                field = value
                channel.bridgeInput.sendNotification(
                    outgoing = AnnotationLayerOutgoingNotification.SetLayerOptions(layerId, value),
                    channelId = channel.channelId)
            }
        }

    override var defaultAnnotationOptions = ReaderViewAnnotationOptions()
        set(value) {
            // Assigning a value equal to the current one sends nothing.
            if (!destroyed && field != value) {
                field = value
                channel.bridgeInput.sendNotification(
                    outgoing = AnnotationLayerOutgoingNotification.SetDefaultViewAnnotationOptions(layerId, value),
                    channelId = channel.channelId)
            }
        }

    override var visible = true
        set(value) {
            if (!destroyed && field != value) {
                field = value
                channel.bridgeInput.sendNotification(
                    outgoing = AnnotationLayerOutgoingNotification.SetVisible(layerId, value),
                    channelId = channel.channelId)
            }
        }

    override fun createAnnotation(
        locator: SimpleLocatorData,
        customData: Any?,
    ): ReaderViewAnnotation {
        if (destroyed) {
            throw ViewAnnotationLayerDestroyedException()
        }

        // The annotation is given this layer's id as its owner and the layer's callback, so its
        // own later option changes go out tagged with this layer and its serial number.
        val annotation = ReaderViewAnnotationImpl(locator, layerId, callback)
        // A null customData leaves whatever the annotation already holds.
        if (customData != null) {
            annotation.customData = customData
        }
        val serialNumber = annotation.serialNumber
        // The annotation is registered before the notification is sent, so events that arrive
        // later for this serial number can find it.
        annotationsBySerial[serialNumber] = annotation
        val annotationDefs = arrayOf(
            ViewAnnotationDef(serialNumber, WebClientLocation.Locator(locator)))
        channel.bridgeInput.sendNotification(
            outgoing = AnnotationLayerOutgoingNotification.CreateViewAnnotations(layerId, annotationDefs.toList()),
            channelId = channel.channelId)
        return annotation
    }

    override fun createAnnotations(locators: List<SimpleLocatorData>): List<ReaderViewAnnotation> {
        if (destroyed) {
            throw ViewAnnotationLayerDestroyedException()
        }
        val createdAnnotations = locators.map { locator ->
            ReaderViewAnnotationImpl(locator, layerId, callback)
        }
        createdAnnotations.forEach { annotation ->
            annotationsBySerial[annotation.serialNumber] = annotation
        }
        val annotationDefs = createdAnnotations.map { annotation ->
            ViewAnnotationDef(annotation.serialNumber, WebClientLocation.Locator(annotation.locator))
        }.toTypedArray()
        // An empty locator list sends no notification and returns an empty list.
        if (annotationDefs.isNotEmpty()) {
            channel.bridgeInput.sendNotification(
                outgoing = AnnotationLayerOutgoingNotification.CreateViewAnnotations(layerId, annotationDefs.toList()),
                channelId = channel.channelId)
        }
        return createdAnnotations
    }

    /**
     * One bulk message covers the remote side; the local loop then marks each annotation destroyed
     * itself.
     */
    override fun destroyAllAnnotations() {
        if (!destroyed) {
            channel.bridgeInput.sendNotification(
                outgoing = AnnotationLayerOutgoingNotification.DestroyAllViewAnnotations(layerId),
                channelId = channel.channelId)
            annotationsBySerial.forEach { (_, annotation) ->
                with(annotation) {
                    // This local lambda shadows the layer's callback field and only calls the
                    // intersects listeners.
                    val callback = {
                        intersectsListeners.forEach { listener ->
                            listener.onAnnotationIntersectsVisibleRangeChanged(annotation)
                        }
                    }
                    if (!annotation.destroyed) {
                        annotation.destroyed = true
                        // Only annotations that still intersected fire listeners, for example
                        // three live annotations with one intersecting give exactly one listener
                        // call each.
                        if (annotation.intersectsVisibleRange) {
                            annotation.intersectsVisibleRange = false
                            callback()
                        }
                    }
                }
            }
            // After clearing, events that arrive for the old serial numbers find nothing and are
            // dropped.
            annotationsBySerial.clear()
        }
    }

    override fun destroyAnnotation(annotation: ReaderViewAnnotation) {
        if (!destroyed) {
            // Destroying the same annotation twice throws instead of sending a second destroy
            // message.
            if (annotation.destroyed) {
                throw IllegalArgumentException("View annotation has already been destroyed!")
            }
            // An annotation of any other implementation fails this cast with a ClassCastException.
            annotation as ReaderViewAnnotationImpl
            // An annotation created by a different layer is rejected before anything is sent.
            if (annotation.ownerId != layerId) {
                throw IllegalArgumentException("This annotation doesn't belong to this layer")
            }
            val serialId = annotation.serialNumber
            channel.bridgeInput.sendNotification(
                outgoing = AnnotationLayerOutgoingNotification.DestroyViewAnnotation(
                    annotation.ownerId,
                    serialId,
                ),
                channelId = channel.channelId)
            val callback = {
                intersectsListeners.forEach { listener ->
                    listener.onAnnotationIntersectsVisibleRangeChanged(annotation)
                }
            }
            if (!annotation.destroyed) {
                annotation.destroyed = true
                if (annotation.intersectsVisibleRange) {
                    annotation.intersectsVisibleRange = false
                    callback()
                }
            }
            // Removing the entry makes later events for this serial number be ignored.
            if (annotationsBySerial.containsKey(serialId)) {
                annotationsBySerial.remove(serialId)
            }
        }
    }

    /**
     * Each read copies the map's values into a new list, so later changes to the layer do not
     * alter a list already returned; the order follows the hash map, not the order of creation.
     */
    override val annotations: List<ReaderViewAnnotation>
        get() = annotationsBySerial.values.toList()

    override fun refreshAnnotations() {
        if (!destroyed) {
            channel.bridgeInput.sendNotification(
                outgoing = AnnotationLayerOutgoingNotification.RefreshAnnotations(layerId),
                channelId = channel.channelId)
        }
    }

    override fun addOnAnnotationClickListener(listener: OnAnnotationClickListener) {
        clickListeners.add(listener)
    }

    override fun removeOnAnnotationClickListener(listener: OnAnnotationClickListener) {
        clickListeners.remove(listener)
    }

    override fun addOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener) {
        contextMenuListeners.add(listener)
    }

    override fun removeOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener) {
        contextMenuListeners.remove(listener)
    }

    override fun addOnAnnotationIntersectsVisibleRangeChangedListener(
        listener: OnAnnotationIntersectsVisibleRangeChangedListener,
    ) {
        intersectsListeners.add(listener)
    }

    override fun removeOnAnnotationIntersectsVisibleRangeChangedListener(
        listener: OnAnnotationIntersectsVisibleRangeChangedListener,
    ) {
        intersectsListeners.remove(listener)
    }

    /**
     * Unknown serial numbers are ignored; for a known one, listeners are called even when the new
     * value equals the stored one.
     */
    fun updateIntersectsVisibleRange(serialNumber: Int, intersectsVisibleRange: Boolean) {
        annotationsBySerial[serialNumber]?.also { annotation ->
            annotation.intersectsVisibleRange = intersectsVisibleRange
            intersectsListeners.forEach { listener ->
                listener.onAnnotationIntersectsVisibleRangeChanged(annotation)
            }
        }
    }

    /**
     * Clicks on serial numbers no longer in the map, such as destroyed annotations, reach no
     * listener.
     */
    fun notifyClick(serialNumber: Int, event: MouseEngineEventData) {
        annotationsBySerial[serialNumber]?.also { annotation ->
            clickListeners.forEach { listener ->
                listener.onAnnotationClick(annotation, event)
            }
        }
    }

    /**
     * Works like notifyClick, but passes the annotation and event to the context-menu listeners.
     */
    fun notifyContextMenu(serialNumber: Int, event: MouseEngineEventData) {
        annotationsBySerial[serialNumber]?.also { annotation ->
            contextMenuListeners.forEach { listener ->
                listener.onContextMenuShown(annotation, event)
            }
        }
    }
}
