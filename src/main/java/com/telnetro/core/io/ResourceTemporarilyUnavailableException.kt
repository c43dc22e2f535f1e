package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Thrown when a resource provider could not fetch a requested resource at this time,
 * but did not ascertain that the resource does not exist at all.
 */
class ResourceTemporarilyUnavailableException(
    val url: String,
    errorMessage: String? = null,
) :
    TelnetroException(
        errorMessage ?: ("Resource: $url is temporarily unavailable"),
    )
