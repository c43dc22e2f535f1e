package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when the context menu is shown on an annotation. */
interface OnAnnotationContextMenuListener {
    fun onContextMenuShown(annotation: ReaderViewAnnotation, event: MouseEngineEventData)
}
