package com.telnetro.readingsystem.exception

/** The view annotation layer has been destroyed. */
class ViewAnnotationLayerDestroyedException(message: String = "The view annotation layer has been destroyed.") : TelnetroException(message)
