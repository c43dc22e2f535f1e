/*
 * Models the annotation events the JavaScript side reports. The base constructor carries the layer
 * id and view annotation id for every event, and each subclass fixes its own type string and adds
 * one event payload. A `when` over this sealed hierarchy has to handle all three event kinds.
 */
package com.telnetro.nativebridge.message.annotationlayer

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.MouseEngineEventData

/** User interaction with drawn annotations, reported by the JavaScript side. */
internal sealed class AnnotationLayerIncomingNotification(type: String, val layerId: Int, val viewAnnotationId: Int) : NativeBridgeMessage(type) {
    class ViewAnnotationClickEvent(layerId: Int, viewAnnotationId: Int, val clickEvent: MouseEngineEventData) :
        AnnotationLayerIncomingNotification("IAnnotationLayerViewAnnotationClickEventNotification", layerId, viewAnnotationId)
    class ViewAnnotationContextMenuEvent(layerId: Int, viewAnnotationId: Int, val contextMenuEvent: MouseEngineEventData) :
        AnnotationLayerIncomingNotification("IAnnotationLayerViewAnnotationContextMenuEventNotification", layerId, viewAnnotationId)
    /**
     * `inView` is a plain Boolean, so this one class reports both entering and leaving the view.
     */
    class ViewAnnotationInView(layerId: Int, viewAnnotationId: Int, val inView: Boolean) :
        AnnotationLayerIncomingNotification("IAnnotationLayerViewAnnotationInViewNotification", layerId, viewAnnotationId)
}
