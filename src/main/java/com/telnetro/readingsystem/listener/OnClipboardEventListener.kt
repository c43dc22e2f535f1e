package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when content is copied. */
interface OnClipboardEventListener {
    fun onCopy(event: ReaderViewEngineEventData)
}
