/*
 * Implements the reader view's transform and zoom commands by sending them as requests over a view
 * bridge channel. Each suspend method wraps its arguments in a ViewOutgoingRequest, sends it
 * through the channel's bridge input tagged with the channel id, and awaits the reply. A normal
 * return becomes TelnetroResult.Success, and any exception thrown along the way becomes
 * TelnetroResult.Error. Each callback overload passes the matching suspend method, with its
 * success and error callbacks, to launchWithFunctionCallback. The only state is the channel
 * handler and the two transform properties given at construction, which no method here reassigns.
 */
package app.reader

import app.telnetro.bridge.ViewChannelHandler
import app.range.BoundingClientRect
import app.range.Length
import app.range.LengthUnit
import app.util.launchWithFunctionCallback
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.ReaderViewTransformManager
import com.telnetro.readingsystem.base.TransformAnimationOptions
import com.telnetro.readingsystem.base.TransformData
import com.telnetro.readingsystem.base.TransformRectZoomOptions
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The caller supplies canTransform and activeTransform, and the class exposes them as they were
 * given. All traffic goes through the one channel handler, whose channelId tags every request.
 */
class ChannelTransformManager(
    override var canTransform: Boolean,
    override var activeTransform: TransformData?,
    private val channel: ViewChannelHandler
) : ReaderViewTransformManager, CoroutineScope {

    /**
     * Scope context for the callback overloads, which run inside this CoroutineScope. The getter
     * returns the main dispatcher on every access.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Null data or options are placed into the request unchanged, so a null here is not replaced
     * by any default.
     */
    override suspend fun applyTransform(
        data: TransformData?,
        options: TransformAnimationOptions?
    ): TelnetroResult<Unit> = runCatching<TelnetroResult<Unit>> {
        val request = ViewOutgoingRequest.ApplyTransform(data, options)
        // Sending alone is not enough for success: the method returns only after await completes.
        // An exception from either send or await is caught by runCatching and converted to an
        // Error by getOrElse.
        channel.bridgeInput.send(request, channel.channelId).await()
        // Success carries Unit because this method does not read a value from the reply.
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    /**
     * Has the same send, await and catch shape as applyTransform, but the request carries only the
     * animation options.
     */
    override suspend fun removeActiveTransform(options: TransformAnimationOptions?): TelnetroResult<Unit> = runCatching<TelnetroResult<Unit>> {
        val request = ViewOutgoingRequest.RemoveActiveTransform(options)
        channel.bridgeInput.send(request, channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    /**
     * The coordinates and scale are copied into the request as raw doubles. This method does no
     * range check on them, so a scale of 0 or a negative value is sent as is.
     */
    override suspend fun zoomToClientPosition(
        clientX: Double,
        clientY: Double,
        scale: Double,
        options: TransformAnimationOptions?
    ): TelnetroResult<Unit> = runCatching<TelnetroResult<Unit>> {
        val request = ViewOutgoingRequest.ZoomToClientPosition(clientX, clientY, scale, options)
        channel.bridgeInput.send(request, channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    /**
     * A null options value is passed through as null here, unlike zoomToPublicationViewportRect.
     */
    override suspend fun zoomToClientRect(
        rect: BoundingClientRect,
        options: TransformRectZoomOptions?
    ): TelnetroResult<Unit> = runCatching<TelnetroResult<Unit>> {
        val request = ViewOutgoingRequest.ZoomToClientRect(rect, options)
        channel.bridgeInput.send(request, channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    /**
     * Positions are Length values rather than doubles, so each coordinate carries its own unit
     * into the request.
     */
    override suspend fun zoomToPublicationViewportPosition(
        x: Length,
        y: Length,
        scale: Double,
        options: TransformAnimationOptions?
    ): TelnetroResult<Unit> = runCatching<TelnetroResult<Unit>> {
        val request = ViewOutgoingRequest.ZoomToPublicationViewportPosition(x, y, scale, options)
        channel.bridgeInput.send(request, channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    override suspend fun zoomToPublicationViewportRect(
        rect: BoundingClientRect,
        unit: LengthUnit,
        options: TransformRectZoomOptions?
    ): TelnetroResult<Unit> = runCatching<TelnetroResult<Unit>> {
        // This is the only method that replaces null options with a default
        // TransformRectZoomOptions(). The request therefore never holds null options.
        val request = ViewOutgoingRequest.ZoomToPublicationViewportRect(rect, unit, options ?: TransformRectZoomOptions())
        channel.bridgeInput.send(request, channel.channelId).await()
        TelnetroResult.Success(Unit)
    }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }

    override fun applyTransform(
        data: TransformData?,
        options: TransformAnimationOptions?,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Runs the suspend overload above through launchWithFunctionCallback. Its TelnetroResult
        // is what gets reported to onSuccess or onError.
        launchWithFunctionCallback({ applyTransform(data, options) }, onSuccess, onError)
    }

    override fun removeActiveTransform(
        options: TransformAnimationOptions?,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithFunctionCallback({ removeActiveTransform(options) }, onSuccess, onError)
    }

    override fun zoomToClientPosition(
        clientX: Double,
        clientY: Double,
        scale: Double,
        options: TransformAnimationOptions?,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithFunctionCallback({ zoomToClientPosition(clientX, clientY, scale, options) }, onSuccess, onError)
    }

    override fun zoomToClientRect(
        rect: BoundingClientRect,
        options: TransformRectZoomOptions?,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithFunctionCallback({ zoomToClientRect(rect, options) }, onSuccess, onError)
    }

    override fun zoomToPublicationViewportPosition(
        x: Length,
        y: Length,
        scale: Double,
        options: TransformAnimationOptions?,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithFunctionCallback({ zoomToPublicationViewportPosition(x, y, scale, options) }, onSuccess, onError)
    }

    override fun zoomToPublicationViewportRect(
        rect: BoundingClientRect,
        unit: LengthUnit,
        options: TransformRectZoomOptions?,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Null options reach the suspend overload as null and are defaulted there, not here.
        launchWithFunctionCallback({ zoomToPublicationViewportRect(rect, unit, options) }, onSuccess, onError)
    }
}
