package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when the reader view starts and ends a navigation. */
interface OnNavigationStateChangedListener {
    fun onNavigationStarted(event: NavigationStartedEngineEventData)
    fun onNavigationEnded(event: NavigationEndedEngineEventData)
}
