/*
 * Models the commands the native side sends to change an annotation layer drawn on the JavaScript
 * side: layer options, default annotation options, visibility, batch creation, changes to single
 * annotations, removal and refresh. Unlike the incoming notifications, the base class carries only
 * the type string, so each subclass declares its own `layerId`. `ViewAnnotationDef` gives each new
 * annotation the id that the single-annotation messages then name.
 */
package com.telnetro.nativebridge.message.annotationlayer

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayerOptions
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions

/** Changes of an annotation layer, sent to the JavaScript side that draws it. */
internal sealed class AnnotationLayerOutgoingNotification(type: String) : FieldMessage(type) {
    class SetLayerOptions(val layerId: Int, val options: ReaderViewAnnotationLayerOptions) : AnnotationLayerOutgoingNotification("IAnnotationLayerSetLayerOptionsNotification")
    class SetDefaultViewAnnotationOptions(val layerId: Int, val options: ReaderViewAnnotationOptions) : AnnotationLayerOutgoingNotification("IAnnotationLayerSetDefaultViewAnnotationOptionsNotification")
    class SetVisible(val layerId: Int, val visible: Boolean) : AnnotationLayerOutgoingNotification("IAnnotationLayerSetVisibleNotification")
    /**
     * One message creates the whole list of annotations, each with its id and location.
     */
    class CreateViewAnnotations(val layerId: Int, val annotations: List<ViewAnnotationDef>) : AnnotationLayerOutgoingNotification("IAnnotationLayerCreateViewAnnotationsNotification")
    /**
     * `options` is nullable here, while `SetDefaultViewAnnotationOptions` always requires options.
     */
    class SetViewAnnotationOptions(val layerId: Int, val viewAnnotationId: Int, val options: ReaderViewAnnotationOptions?) : AnnotationLayerOutgoingNotification("IAnnotationLayerSetViewAnnotationOptionsNotification")
    /**
     * Names only the layer, so it cannot be narrowed to some annotations; `DestroyViewAnnotation`
     * removes one id at a time.
     */
    class DestroyAllViewAnnotations(val layerId: Int) : AnnotationLayerOutgoingNotification("IAnnotationLayerDestroyAllViewAnnotationsNotification")
    class DestroyViewAnnotation(val layerId: Int, val viewAnnotationId: Int) : AnnotationLayerOutgoingNotification("IAnnotationLayerDestroyViewAnnotationNotification")
    class RefreshAnnotations(val layerId: Int) : AnnotationLayerOutgoingNotification("IAnnotationLayerRefreshAnnotationsNotification")
}

/** An annotation to draw: its id in the layer and where it is. */
internal data class ViewAnnotationDef(val id: Int, val location: WebClientLocation)
