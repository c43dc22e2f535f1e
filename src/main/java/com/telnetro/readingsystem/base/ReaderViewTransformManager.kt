package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import app.range.BoundingClientRect
import app.range.Length
import app.range.LengthUnit

/**
 * A `ReaderViewTransformManager` is responsible for applying transforms to the publication container of the reader view.
 */
interface ReaderViewTransformManager {
    /**
     * The currently active transform that is applied to the publication container or `null` if no transform is active.
     */
    val activeTransform: TransformData?

    /**
     * Check if applying a transform is supported or not.
     */
    val canTransform: Boolean

    /**
     * Apply the transform to the publication container.
     * The [TransformAnimationOptions] can be used for animating the transform change.
     *
     * @param transformData - The [TransformData] to be set to the publication container.
     * @param animationOptions - The options to be used when modifying the transform.
     */
    suspend fun applyTransform(transformData: TransformData?, animationOptions: TransformAnimationOptions? = TransformAnimationOptions()): TelnetroResult<Unit>

    /**
     * Callback version of [applyTransform].
     *
     * @param transformData - The [TransformData] to be set to the publication container.
     * @param animationOptions - The options to be used when modifying the transform.
     * @param onSuccess - The callback that is called as soon as the transform has been applied.
     * @param onError - The callback that is called in case the transform could not be applied.
     */
    fun applyTransform(
        transformData: TransformData?,
        animationOptions: TransformAnimationOptions? = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Remove the currently active transform from the publication container.
     * The [TransformAnimationOptions] can be used for animating the transform change.
     *
     * @param animationOptions - The options to be used when removing the transform.
     */
    suspend fun removeActiveTransform(animationOptions: TransformAnimationOptions? = TransformAnimationOptions()): TelnetroResult<Unit>

    /**
     * Callback version of [removeActiveTransform].
     *
     * @param animationOptions - The options to be used when removing the transform.
     * @param onSuccess - The callback that is called as soon as the transform has been removed.
     * @param onError - The callback that is called in case the transform could not be removed.
     */
    fun removeActiveTransform(
        animationOptions: TransformAnimationOptions? = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Zoom the active transform to zoom into the publication content at the provided client coordinates.
     * The [TransformAnimationOptions] can be used for animating the transform change.
     *
     * @param clientX - The client x-coordinate to zoom to.
     * @param clientY - The client y-coordinate to zoom to.
     * @param scale - The scale value to zoom to.
     * @param animationOptions - The options to be used when setting the transform.
     */
    suspend fun zoomToClientPosition(
        clientX: Double,
        clientY: Double,
        scale: Double,
        animationOptions: TransformAnimationOptions? = TransformAnimationOptions(),
    ): TelnetroResult<Unit>

    /**
     * Callback version of [zoomToClientPosition].
     *
     * @param clientX - The client x-coordinate to zoom to.
     * @param clientY - The client y-coordinate to zoom to.
     * @param scale - The scale value to zoom to.
     * @param animationOptions - The options to be used when setting the transform.
     * @param onSuccess - The callback that is called as soon as the zoom has been done.
     * @param onError - The callback that is called in case the zoom could not be done.
     */
    fun zoomToClientPosition(
        clientX: Double,
        clientY: Double,
        scale: Double,
        animationOptions: TransformAnimationOptions? = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Zoom the active transform to zoom into the provided client rect.
     * The [TransformRectZoomOptions] can be used for additional transform options.
     *
     * @param rect - The [BoundingClientRect] to zoom to.
     * @param options - Additional transform options.
     */
    suspend fun zoomToClientRect(
        rect: BoundingClientRect,
        options: TransformRectZoomOptions? = TransformRectZoomOptions(),
    ): TelnetroResult<Unit>

    /**
     * Callback version of [zoomToClientRect].
     *
     * @param rect - The [BoundingClientRect] to zoom to.
     * @param options - Additional transform options.
     * @param onSuccess - The callback that is called as soon as the zoom has been done.
     * @param onError - The callback that is called in case the zoom could not be done.
     */
    fun zoomToClientRect(
        rect: BoundingClientRect,
        options: TransformRectZoomOptions? = TransformRectZoomOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Zoom the active transform into the publication viewport at the provided position.
     * The [TransformAnimationOptions] can be used for animating the transform change.
     *
     * @param x - The content x-coordinate to zoom to.
     * @param y - The content y-coordinate to zoom to.
     * @param scale - The scale value to zoom to.
     * @param animationOptions - The options to be used when setting the transform.
     */
    suspend fun zoomToPublicationViewportPosition(
        x: Length,
        y: Length,
        scale: Double,
        animationOptions: TransformAnimationOptions? = TransformAnimationOptions(),
    ): TelnetroResult<Unit>

    /**
     * Callback version of [zoomToPublicationViewportPosition].
     *
     * @param x - The content x-coordinate to zoom to.
     * @param y - The content y-coordinate to zoom to.
     * @param scale - The scale value to zoom to.
     * @param animationOptions - The options to be used when setting the transform.
     * @param onSuccess - The callback that is called as soon as the zoom has been done.
     * @param onError - The callback that is called in case the zoom could not be done.
     */
    fun zoomToPublicationViewportPosition(
        x: Length,
        y: Length,
        scale: Double,
        animationOptions: TransformAnimationOptions? = TransformAnimationOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

    /**
     * Zoom the active transform to zoom into the provided publication viewport rect.
     * The [TransformRectZoomOptions] can be used for additional transform options.
     *
     * @param rect - The [BoundingClientRect] to zoom to.
     * @param unit - The unit in which the [BoundingClientRect] is encoded in.
     * @param options - Additional transform options.
     */
    suspend fun zoomToPublicationViewportRect(
        rect: BoundingClientRect,
        unit: LengthUnit,
        options: TransformRectZoomOptions? = TransformRectZoomOptions(),
    ): TelnetroResult<Unit>

    /**
     * Callback version of [zoomToPublicationViewportRect].
     *
     * @param rect - The [BoundingClientRect] to zoom to.
     * @param unit - The unit in which the [BoundingClientRect] is encoded in.
     * @param options - Additional transform options.
     * @param onSuccess - The callback that is called as soon as the zoom has been done.
     * @param onError - The callback that is called in case the zoom could not be done.
     */
    fun zoomToPublicationViewportRect(
        rect: BoundingClientRect,
        unit: LengthUnit,
        options: TransformRectZoomOptions? = TransformRectZoomOptions(),
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {},
    )

}
