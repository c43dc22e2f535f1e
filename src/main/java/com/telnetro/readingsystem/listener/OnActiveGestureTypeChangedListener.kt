package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when the gesture in progress changes. */
interface OnActiveGestureTypeChangedListener {
    fun onActiveGestureTypeChanged(event: ActiveGestureTypeChangedEngineEventData)
}
