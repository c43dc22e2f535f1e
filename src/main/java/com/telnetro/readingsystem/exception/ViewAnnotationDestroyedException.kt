package com.telnetro.readingsystem.exception

/** The view annotation has been destroyed. */
class ViewAnnotationDestroyedException(message: String = "The view annotation has been destroyed.") : TelnetroException(message)
