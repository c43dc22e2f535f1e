package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when an annotation is clicked. */
interface OnAnnotationClickListener {
    fun onAnnotationClick(annotation: ReaderViewAnnotation, event: MouseEngineEventData)
}
