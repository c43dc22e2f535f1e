/*
 * Receives pointer events from the content. All four callbacks take the same
 * PointerEngineEventData type, so the method called tells the phase.
 */
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told of pointer events in the content. */
interface OnPointerEventListener {
    fun onPointerDown(event: PointerEngineEventData)
    fun onPointerMove(event: PointerEngineEventData)
    fun onPointerUp(event: PointerEngineEventData)
    fun onPointerCancel(event: PointerEngineEventData)
}
