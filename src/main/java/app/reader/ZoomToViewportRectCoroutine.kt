/*
 * Holds a viewport rect zoom as a suspend function object. Invoking it forwards rect, anchor and
 * zoom options to ChannelTransformManager and returns that call's result.
 */
package app.reader

import app.range.BoundingClientRect
import app.range.LengthUnit
import com.telnetro.readingsystem.base.TransformRectZoomOptions

internal class ZoomToViewportRectCoroutine(
    private val viewport: ChannelTransformManager,
    private val rect: BoundingClientRect,
    private val anchor: LengthUnit,
    private val zoomOptions: TransformRectZoomOptions
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return viewport.zoomToPublicationViewportRect(rect, anchor, zoomOptions)
    }
}
