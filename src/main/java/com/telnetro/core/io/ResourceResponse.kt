package com.telnetro.core.io

import resource.ResourceMetadata
import java.io.IOException
import java.io.InputStream

interface ResourceResponse {
    val metadata: ResourceMetadata

    fun asBytes(): ByteArray

    /**
     * Return a stream for the data
     *
     * @return an InputStream reading the resource's data
     */
    fun asInputStream(): InputStream

    /**
     * Declared to throw IOException, so callers ending a response early must handle it.
     */
    @Throws(IOException::class)
    fun abort()
}
