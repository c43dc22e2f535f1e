package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when next, previous or go-to become possible or impossible. */
interface OnCanPerformNavigationChangedListener {
    fun onCanPerformNextChanged(canPerformNext: Boolean)
    fun onCanPerformPreviousChanged(canPerformPrevious: Boolean)
    fun onCanPerformGoToChanged(canPerformGoTo: Boolean)
}
