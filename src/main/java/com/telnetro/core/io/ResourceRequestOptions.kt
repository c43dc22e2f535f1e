package com.telnetro.core.io

import resource.OptionalRange

/**
 * Both settings are optional; null means that constraint is not set.
 */
class ResourceRequestOptions(accept: List<String>? = null, range: OptionalRange? = null) {
    /**
     * MIME types to accept
     */
    val accept: List<String>? = accept

    /**
     * Specify a range for the response
     */
    val range: OptionalRange? = range
}
