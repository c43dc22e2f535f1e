/*
 * Receives scroll notifications from a scrolling renderer. Only the end of a scroll carries event
 * data.
 */
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when a scrolling renderer scrolls. */
interface OnRendererScrollEventListener {
    fun onRendererScrollStarted()
    fun onRendererScrollCanceled()
    fun onRendererScrollEnded(event: RendererScrollEngineEventData)
}
