package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when the reading position changes. */
interface OnReadingPositionChangedListener {
    fun onReadingPositionChanged(readingPosition: SimpleLocatorData)
}
