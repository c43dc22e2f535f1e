package com.telnetro.readingsystem.exception

import com.telnetro.nativebridge.message.NativeBridgeErrorResponse

fun Throwable.toTelnetroException(): TelnetroException {
    // Returns an existing TelnetroException as is, so repeated conversion never nests wrappers.
    if (this is TelnetroException) {
        return this
    } else {
        return TelnetroException(message = this.message, stack = this.stackTraceToString(), cause = this)
    }
}


internal fun NativeBridgeErrorResponse.toTelnetroException(): TelnetroException {
    return TelnetroException(errorType = errorType, message = message, namespace = namespace, stack = stack)
}
