/*
 * Wraps a backing ResourceProvider so that resources listed as encrypted entries come back through
 * DecryptedResponse, using the EncryptionMethod whose name matches the entry's algorithm. Entries
 * are indexed by cipherRefUrl and matched against the URL the backing provider reports, not the
 * requested one. Metadata and the manifest drop uncompressedSize for encrypted entries, and a
 * missing algorithm implementation fails with ResourceProviderException.
 */
package app.resource.encrypted

import app.quabetec.QuabeTecEntry
import resource.ResourceMetadata
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.readingsystem.base.EncryptionMethod

internal class DecryptingResourceProvider(
  entries: List<QuabeTecEntry>,
  methods: ArrayList<EncryptionMethod>,
  private val backingProvider: ResourceProvider
) : ResourceProvider {

  /**
   * associateBy keeps the last element for a repeated key, so duplicate cipherRefUrl or method
   * names resolve to the later one.
   */
  private val encryptedEntries = entries.associateBy { it.cipherRefUrl }
  private val encryptionMethods = methods.associateBy { it.name }

  override fun acceptsUrl(url: String): Boolean {
    return backingProvider.acceptsUrl(url)
  }

  override fun fetch(url: String, options: ResourceRequestOptions): ResourceResponse {
    var response = backingProvider.fetch(url, options)
    // Range requests on an encrypted entry throw before any decryption; unencrypted responses pass
    // through unchanged.
    encryptedEntries[response.metadata.url]?.let { quabeTecEntry ->
      if (options.range != null) throw ResourceProviderException("Range not supported for encrypted content.", 0)
      val algorithmName = quabeTecEntry.algorithmName
      response = DecryptedResponse(
        response = response,
        encryptionMethod = encryptionMethods[algorithmName] ?: throw ResourceProviderException(algorithmName),
        quabeTecEntry = quabeTecEntry
      )
    }
    return response
  }

  override fun fetchMetadata(url: String, options: ResourceRequestOptions): ResourceMetadata {
    var metadata = backingProvider.fetchMetadata(url, options)
    encryptedEntries[metadata.url]?.let { quabeTecEntry ->
      val algorithmName = quabeTecEntry.algorithmName
      // Raises the same missing-method error as fetch, so metadata is not returned for content
      // that could not be decrypted.
      encryptionMethods[algorithmName] ?: throw ResourceProviderException(algorithmName)
      metadata = metadata.copy(
        uncompressedSize = null,
      )
    }
    return metadata
  }

  override val baseUrl: String
    get() = backingProvider.baseUrl

  /**
   * Built once at construction from the backing manifest; encrypted entries get uncompressedSize
   * null, the same as fetchMetadata gives them.
   */
  override val resourceManifest: List<ResourceMetadata> = backingProvider.resourceManifest
      .map { if (encryptedEntries.containsKey(it.url)) it.copy(uncompressedSize = null) else it }
      .let { ArrayList(it) }
}
