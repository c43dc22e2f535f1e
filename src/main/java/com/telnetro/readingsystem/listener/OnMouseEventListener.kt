package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told of clicks in the content. */
interface OnMouseEventListener {
    fun onClick(event: MouseEngineEventData)
}
