package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when the visible range or the visible pages change. */
interface OnVisibleContentChangedListener {
    fun onVisibleRangeChanged(range: SimpleLocatorData?)
    fun onVisiblePagesChanged(visiblePages: List<PdfPageVisibleContent>)
}
