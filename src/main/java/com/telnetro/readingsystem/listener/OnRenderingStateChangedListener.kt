package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when visible or off-screen content starts and ends rendering. */
interface OnRenderingStateChangedListener {
    fun onOffscreenContentRendering()
    fun onOffscreenContentRendered()
    fun onVisibleContentRendering()
    fun onVisibleContentRendered()
}
