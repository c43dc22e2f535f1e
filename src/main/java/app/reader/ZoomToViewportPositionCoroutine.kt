/*
 * Captures a zoom to a publication viewport position as a suspend function object. Invoking it
 * forwards start, end, zoom level and animation options unchanged and returns the manager's
 * result.
 */
package app.reader

import app.range.Length
import com.telnetro.readingsystem.base.TransformAnimationOptions

internal class ZoomToViewportPositionCoroutine(
    private val viewport: ChannelTransformManager,
    private val startPosition: Length,
    private val endPosition: Length,
    private val zoomLevel: Double,
    private val animationOptions: TransformAnimationOptions
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return viewport.zoomToPublicationViewportPosition(
            startPosition,
            endPosition,
            zoomLevel,
            animationOptions
        )
    }
}
