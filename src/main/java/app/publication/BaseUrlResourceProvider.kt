package app.publication

import android.net.Uri
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import resource.ResourceMetadata
import app.util.CompatUtils

/**
 * Implementation of the `ResourceProvider` interface from
 * com.telnetro.core.io
 */
class BaseUrlResourceProvider(val backingResourceProvider: ResourceProvider,
    baseUrl: String?) : ResourceProvider {
  /** The given base, or the backing provider's where none is given. */
  override val baseUrl: String = baseUrl ?: backingResourceProvider.baseUrl

  /**
   * The base is parsed once. fetch and fetchMetadata resolve each url against it and encode path
   * segments before passing it to the backing provider. When baseUrl is null, the url is resolved
   * without a base.
   */
  val baseUri: Uri? = baseUrl?.let(Uri::parse)

  /**
   * @param url UrlString
   * @return Boolean
   */
  override fun acceptsUrl(url: String) = backingResourceProvider.acceptsUrl(url)

  /**
   * @param url UrlString
   * @param options ResourceRequestOptions
   * @return com.telnetro.core.io.ResourceResponse
   */
  override fun fetch(url: String,
      options: ResourceRequestOptions): ResourceResponse = backingResourceProvider.fetch(
      CompatUtils.encodePathSegments(CompatUtils.resolveUri(url, baseUri)).toString(), options)

  /**
   * @param url UrlString
   * @param options ResourceRequestOptions
   * @return ResourceMetadata
   */
  override fun fetchMetadata(url: String,
      options: ResourceRequestOptions): ResourceMetadata = backingResourceProvider.fetchMetadata(
      CompatUtils.encodePathSegments(CompatUtils.resolveUri(url, baseUri)).toString(), options)

  /**
   * Resource manifest of the backing provider
   */
  override val resourceManifest
    get() = backingResourceProvider.resourceManifest
}
