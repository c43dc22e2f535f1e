/*
 * Contract for a resource source: it says whether a URL is accepted, fetches a response or just
 * metadata with default-empty options, and exposes a base URL and a manifest.
 */
package com.telnetro.core.io

import app.resource.encrypted.ResourceProviderException
import resource.ResourceMetadata

interface ResourceProvider {
    fun fetch(url: String, options: ResourceRequestOptions = ResourceRequestOptions()): ResourceResponse

    fun acceptsUrl(url: String): Boolean

    @Throws(ResourceProviderException::class)
    fun fetchMetadata(url: String, options: ResourceRequestOptions = ResourceRequestOptions()): ResourceMetadata

    val baseUrl: String
    val resourceManifest: List<ResourceMetadata>
}
