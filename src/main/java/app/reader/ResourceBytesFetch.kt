/*
 * Defers reading the resource at href from the provider; run returns its bytes.
 */
package app.reader

import com.telnetro.core.io.ResourceProvider

internal class ResourceBytesFetch(
    private val provider: ResourceProvider,
    private val href: String,
) {
    suspend fun run() = provider.fetch(href).asBytes()
}
