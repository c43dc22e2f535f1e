/*
 * Exception for ZIP resource failures, made from a bare message or from a ZipErrorType whose code
 * and a fixed domain go to the base class.
 */
package app.zip2

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Telnetro exception for ZIP resource errors.
 */
class ZipResourceException : TelnetroException {
    constructor(message: String) : super(message)

    constructor(errorType: ZipErrorType, errorMessage: String? = null) : super(
        errorMessage,
        errorType.code,
        "com.telnetro.core.io.resourceprovider.zip"
    )
}
