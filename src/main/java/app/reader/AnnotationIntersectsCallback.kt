/*
 * Notifies each intersects listener of the annotation layer that an annotation's visible-range
 * intersection changed; the funnel id only decides how a null annotation is treated.
 */
package app.reader

import com.telnetro.readingsystem.base.ReaderViewAnnotation

private class AnnotationIntersectsCallback (private val funnelId:Int, private val self: AnnotationLayer, readerViewAnnotation: ReaderViewAnnotation?) {
    private val annotation = readerViewAnnotation

    operator fun invoke() {
        // Id 0 requires a non-null annotation and throws otherwise. Other ids skip a null
        // annotation.
        when (funnelId) {
            0 -> {
                // Every listener gets the same annotation, and with no listeners the !! is never
                // reached, so a null then passes without error.
                for (listener in self.intersectsListeners) {
                    listener.onAnnotationIntersectsVisibleRangeChanged(annotation!!)
                }
            }
            else -> {
                for (listener in self.intersectsListeners) {
                    annotation?.let { listener.onAnnotationIntersectsVisibleRangeChanged(it) }
                }
            }
        }
    }
}
