package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.exception.ViewAnnotationDestroyedException
import locator.SimpleLocatorData

/**
 * Assigning options after the annotation is destroyed throws ViewAnnotationDestroyedException, so
 * check destroyed before updating. The customData setter declares no such exception.
 */
interface ReaderViewAnnotation {
    /**
     * The options applied to the annotation.
     */
    @set:Throws(ViewAnnotationDestroyedException::class)
    var options: ReaderViewAnnotationOptions?

    /**
     * Flag indicating whether the annotation has been destroyed.
     */
    val destroyed: Boolean

    /**
     * The locator associated with the annotation.
     */
    val locator: SimpleLocatorData

    /**
     * Indicates whether the annotation intersects the visible range of the reader.
     */
    val intersectsVisibleRange: Boolean

    /**
     * Custom data associated with the annotation.
     */
    var customData: Any?
}
