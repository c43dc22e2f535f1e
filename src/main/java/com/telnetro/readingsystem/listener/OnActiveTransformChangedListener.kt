package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.*
import locator.SimpleLocatorData

/** Told when the zoom/pan transform changes. */
interface OnActiveTransformChangedListener {
    fun onActiveTransformChanged(activeTransform: TransformData?)
}
