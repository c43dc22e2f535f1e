package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when another renderer becomes active. */
interface OnActiveRendererChangedListener {
    fun onActiveRendererChanged(oldRenderer: Renderer?, newRenderer: Renderer?)
}
