package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when the content selection changes. */
interface OnSelectionChangedListener {
    fun onSelectionChanged(event: SelectionChangedEngineEventData)
}
