package app.publication

import android.net.Uri
import com.telnetro.core.io.ResourceProvider
import app.manifest.PublicationEntryPage

/**
 * Immutable data class for the parameters passed when creating a new `WpPublication` instance
 *
 * @property backingResourceProvider  Provider used to fetch resources
 * @property createdFromManifestUrl  Was publication created from a manifest URL?
 * @property entryPage  Optional entry page
 * @property hashSignature  Hash signature
 * @property manifestResourceProvider  Provider used to fetch the manifest file
 * @property manifestUrl  The manifest URL
 * @property manifestText  Contents of the manifest file
 */
internal data class WpPublicationConstructorParams(
  val backingResourceProvider: ResourceProvider,
  val createdFromManifestUrl: Boolean,
  val entryPage: PublicationEntryPage?,
  val hashSignature: String,
  val manifestResourceProvider: BaseUrlResourceProvider,
  val manifestUrl: Uri,
  val manifestText: String
)
