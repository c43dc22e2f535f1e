package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.exception.ViewAnnotationLayerDestroyedException
import com.telnetro.readingsystem.listener.OnAnnotationClickListener
import com.telnetro.readingsystem.listener.OnAnnotationContextMenuListener
import com.telnetro.readingsystem.listener.OnAnnotationIntersectsVisibleRangeChangedListener
import locator.SimpleLocatorData

/**
 * Contract for a layer of annotations over a reader view. The create methods declare
 * ViewAnnotationLayerDestroyedException, which they throw once destroyed is true.
 */
interface ReaderViewAnnotationLayer {
    /**
     * Whether the ReaderViewAnnotationLayer is destroyed or not. If true, it is not possible to create annotations.
     */
    val destroyed: Boolean

    /**
     * The options applied to this ReaderViewAnnotationLayer.
     */
    var options: ReaderViewAnnotationLayerOptions

    /**
     * The default options to use when creating a ReaderViewAnnotation.
     */
    var defaultAnnotationOptions: ReaderViewAnnotationOptions

    /**
     * Whether the annotation layer is visible or not.
     */
    var visible: Boolean

    /**
     * A list of all created annotations that have not been destroyed.
     */
    val annotations: List<ReaderViewAnnotation>

    /**
     * Creates an annotation for the given locator.
     *
     * @param locator A locator to position the annotation at.
     * @param customData Optional custom data to associate the annotation with.
     */
    @Throws(ViewAnnotationLayerDestroyedException::class)
    fun createAnnotation(locator: SimpleLocatorData, customData: Any? = null): ReaderViewAnnotation

    /**
     * Creates multiple annotations for the given locators.
     *
     * @param locators A list of locators.
     */
    @Throws(ViewAnnotationLayerDestroyedException::class)
    fun createAnnotations(locators: List<SimpleLocatorData>): List<ReaderViewAnnotation>

    /**
     * Each listener kind has a matching add and remove method, so a listener that was added can be
     * detached again.
     */
    fun addOnAnnotationClickListener(listener: OnAnnotationClickListener)
    fun removeOnAnnotationClickListener(listener: OnAnnotationClickListener)

    fun addOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener)
    fun removeOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener)

    fun addOnAnnotationIntersectsVisibleRangeChangedListener(listener: OnAnnotationIntersectsVisibleRangeChangedListener)
    fun removeOnAnnotationIntersectsVisibleRangeChangedListener(listener: OnAnnotationIntersectsVisibleRangeChangedListener)

    /**
     * A destroyed annotation no longer appears in annotations, as that property's documentation
     * states.
     */
    fun destroyAnnotation(annotation: ReaderViewAnnotation)
    /**
     * Empties annotations but leaves the layer usable, unlike destroying the layer itself.
     */
    fun destroyAllAnnotations()

    /**
     * Triggers a refresh / layout update of all the annotations in this ReaderViewAnnotationLayer
     */
    fun refreshAnnotations()
}
