package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Thrown when a resource provider could not evaluate a [com.telnetro.core.io.ResourceRequestOptions.range]
 * required to fulfill a range request
 */
class RangeRequestNotSupportedException(
    val url: String,
    errorMessage: String? = null,
) :
    TelnetroException(
        errorMessage ?: "Range request is not supported for this resource: $url",
    )
