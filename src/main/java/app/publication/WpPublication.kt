/*
 * Presents an audiobook publication whose manifest has already been parsed into FenmeTecData. The
 * init block flattens manifest fields into metadata items through MetadataBuilder in a fixed
 * order, serializes them with their identifier, language and title indexes, and stores the result
 * in a ManagedState. The spine, cover URL and navigation are computed on first use and kept in
 * nullable cache fields. Spine document URLs are resolved against the manifest URI, and the cover
 * and contents links are resolved against the manifest provider's base URL. The callback form of
 * fetchPublicationNavigation delegates to the suspend form.
 */
package app.publication

import android.net.Uri
import android.util.Log
import app.audio.AudioTimelineManager
import auth.LinkRelations
import app.auth.ManagedState
import bytes.ByteArrayUtils
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublication
import app.reader.content.MetadataSource
import app.reader.content.PublicationMetadataItem
import app.reader.content.RdfaProperty
import db.Callback2
import app.resource.encrypted.ResourceProviderException
import app.json.TypedListSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.manifest.PublicationEntryPage
import app.manifest.PublicationErrorCode
import app.manifest.PublicationException
import app.range.LocalizableString
import app.util.launchWithCallbacks
import app.util.CompatUtils.Companion.resolveUri
import fenmetec.LinkedResourceData
import fenmetec.FenmeTecData

/**
 * Implementation of the `WpAudioPublication` interface from the
 * Telnetro reading system
 */
@Suppress("UNCHECKED_CAST")
class WpPublication internal constructor(params: WpPublicationConstructorParams) : WpAudioPublication {
  /**
   * Cached spine documents
   */
  var spineCache: ArrayList<WpAudioDocument>? = null

  /**
   * Backing implementation of cover image url
   */
  var coverImageUrlCache: String? = null

  /**
   * Cached publication navigation
   */
  var navigation: PublicationNavigation? = null

  /**
   * Navigation load that is in progress or done
   */
  var navigationDeferred: Deferred<TelnetroResult<ReaderPublicationNavigation>>? = null

  override val backingResourceProvider: ResourceProvider = params.backingResourceProvider

  /**
   * Kept for navigationResourceUrl, which checks this page for a table-of-contents element before
   * looking anywhere else.
   */
  internal val entryPage: PublicationEntryPage? = params.entryPage

  override val hashSignature: String = params.hashSignature

  /**
   * The entry page goes to the manifest state only when the publication was not created from a
   * manifest URL; otherwise null is passed.
   */
  override val manifest: ManagedState = ManagedState(
    params.manifestResourceProvider,
    params.manifestUrl,
    params.manifestText,
    if (params.createdFromManifestUrl) null else params.entryPage
  )

  /**
   * Backing implementation of the publication metadata
   */
  override val metadata: ManagedState

  /**
   * Expects manifest.cache to hold the parsed FenmeTecData already; otherwise this cast throws and
   * construction fails.
   */
  init {
    val manifestData = manifest.cache as FenmeTecData
    val builder = MetadataBuilder(manifestData)
    val abridged = manifestData.abridged
    // The abridged flag yields an item only when it is true, so false and null add nothing. Unlike
    // the other items, its property is built from a literal id with no prefix.
    if (abridged != null) {
      if (abridged) {
        builder.addItems(
          ArchiveInfo.abridged,
          listOf(
            PublicationMetadataItem(
              LocalizableString(null, null, abridged.toString()),
              null,
              RdfaProperty("abridged", null),
              emptyList()
            )
          )
        )
      }
    }
    // The calls run in a fixed order, and each item's position in allItems follows from it. Moving
    // a call shifts the identifier, language and title indexes that the builder records.
    manifestData.accessMode?.let { values ->
      builder.addItems(ArchiveInfo.accessMode, MetadataBuilder.stringItems(ArchiveInfo.accessMode, values))
    }
    manifestData.accessModeSufficient?.let { values ->
      builder.addItems(ArchiveInfo.accessModeSufficient,
        MetadataBuilder.stringItems(ArchiveInfo.accessModeSufficient, values))
    }
    manifestData.accessibilityFeature?.let { values ->
      builder.addItems(ArchiveInfo.accessibilityFeature,
        MetadataBuilder.stringItems(ArchiveInfo.accessibilityFeature, values))
    }
    manifestData.accessibilityHazard?.let { values ->
      builder.addItems(ArchiveInfo.accessibilityHazard,
        MetadataBuilder.stringItems(ArchiveInfo.accessibilityHazard, values))
    }
    // conformsTo, type, name, links, readingOrder and resources are added without a null check,
    // unlike the optional fields around them.
    builder.addItems(ArchiveInfo.conformsTo, MetadataBuilder.stringItems(ArchiveInfo.conformsTo, manifestData.conformsTo))
    // Language strings are the only items that reach the builder's language list and its indexes.
    manifestData.inLanguage?.let { values ->
      builder.addItems(ArchiveInfo.inLanguage, MetadataBuilder.stringItems(ArchiveInfo.inLanguage, values))
    }
    builder.addItems(ArchiveInfo.type, MetadataBuilder.stringItems(ArchiveInfo.type, manifestData.type))
    manifestData.url?.let { values ->
      builder.addItems(ArchiveInfo.url, MetadataBuilder.stringItems(ArchiveInfo.url, values))
    }
    manifestData.accessibilitySummary?.let { summary ->
      builder.addItems(ArchiveInfo.accessibilitySummary,
        listOf(MetadataBuilder.localizedItem(ArchiveInfo.accessibilitySummary, summary)))
    }
    // Name entries become titles, because nameProperty is the kind that addItems files under
    // titles.
    builder.addItems(ArchiveInfo.nameProperty, manifestData.name.map { localizedString ->
      MetadataBuilder.localizedItem(ArchiveInfo.nameProperty, localizedString as LocalizableString)
    })
    // Each contributor role adds one item per name, not one per contributor.
    manifestData.artist?.let { contributors ->
      builder.addItems(ArchiveInfo.artist, MetadataBuilder.contributorItems(ArchiveInfo.artist, contributors))
    }
    manifestData.author?.let { contributors ->
      builder.addItems(ArchiveInfo.author, MetadataBuilder.contributorItems(ArchiveInfo.author, contributors))
    }
    manifestData.colorist?.let { contributors ->
      builder.addItems(ArchiveInfo.colorist, MetadataBuilder.contributorItems(ArchiveInfo.colorist, contributors))
    }
    manifestData.contributor?.let { contributors ->
      builder.addItems(ArchiveInfo.contributor,
        MetadataBuilder.contributorItems(ArchiveInfo.contributor, contributors))
    }
    manifestData.creator?.let { contributors ->
      builder.addItems(ArchiveInfo.creator, MetadataBuilder.contributorItems(ArchiveInfo.creator, contributors))
    }
    manifestData.editor?.let { contributors ->
      builder.addItems(ArchiveInfo.editor, MetadataBuilder.contributorItems(ArchiveInfo.editor, contributors))
    }
    manifestData.illustrator?.let { contributors ->
      builder.addItems(ArchiveInfo.illustrator,
        MetadataBuilder.contributorItems(ArchiveInfo.illustrator, contributors))
    }
    manifestData.inker?.let { contributors ->
      builder.addItems(ArchiveInfo.inker, MetadataBuilder.contributorItems(ArchiveInfo.inker, contributors))
    }
    manifestData.letterer?.let { contributors ->
      builder.addItems(ArchiveInfo.letterer, MetadataBuilder.contributorItems(ArchiveInfo.letterer, contributors))
    }
    manifestData.penciler?.let { contributors ->
      builder.addItems(ArchiveInfo.penciler, MetadataBuilder.contributorItems(ArchiveInfo.penciler, contributors))
    }
    manifestData.publisher?.let { contributors ->
      builder.addItems(ArchiveInfo.publisher, MetadataBuilder.contributorItems(ArchiveInfo.publisher, contributors))
    }
    manifestData.readBy?.let { contributors ->
      builder.addItems(ArchiveInfo.readBy, MetadataBuilder.contributorItems(ArchiveInfo.readBy, contributors))
    }
    manifestData.translator?.let { contributors ->
      builder.addItems(ArchiveInfo.translator,
        MetadataBuilder.contributorItems(ArchiveInfo.translator, contributors))
    }
    manifestData.dateModified?.let { value ->
      builder.addItems(ArchiveInfo.dateModified, listOf(MetadataBuilder.stringItem(ArchiveInfo.dateModified, value)))
    }
    manifestData.datePublished?.let { value ->
      builder.addItems(ArchiveInfo.datePublished,
        listOf(MetadataBuilder.stringItem(ArchiveInfo.datePublished, value)))
    }
    manifestData.direction?.let { value ->
      builder.addItems(ArchiveInfo.direction, listOf(MetadataBuilder.stringItem(ArchiveInfo.direction, value)))
    }
    manifestData.duration?.let { value ->
      builder.addItems(ArchiveInfo.duration, listOf(MetadataBuilder.stringItem(ArchiveInfo.duration, value)))
    }
    // The manifest id is filed under ArchiveInfo.identifier, so it is the only source of
    // identifier indexes.
    manifestData.id?.let { value ->
      builder.addItems(ArchiveInfo.identifier, listOf(MetadataBuilder.stringItem(ArchiveInfo.identifier, value)))
    }
    manifestData.readingProgression?.let { value ->
      builder.addItems(ArchiveInfo.readingProgression,
        listOf(MetadataBuilder.stringItem(ArchiveInfo.readingProgression, value)))
    }
    builder.addItems(ArchiveInfo.links, MetadataBuilder.linkItems(ArchiveInfo.links, manifestData.links))
    builder.addItems(ArchiveInfo.readingOrder, MetadataBuilder.linkItems(ArchiveInfo.readingOrder,
      manifestData.readingOrder as List<LinkedResourceData>))
    builder.addItems(ArchiveInfo.resources, MetadataBuilder.linkItems(ArchiveInfo.resources,
      manifestData.resources))
    // The serializer receives the flat item list together with the three index lists, which all
    // point into that same list.
    val metadataSource = TypedListSerializer(
      builder.allItems,
      builder.identifierIndexes,
      builder.languageIndexes,
      builder.titleIndexes,
      MetadataSource.WP_PUBLICATION_METADATA,
      1
    )
    // metadata is assigned only after the state is filled, which also meets the rule that a val is
    // set exactly once in init.
    val metadataState = ManagedState()
    metadataState.primary = metadataSource.all as ArrayList<*>
    metadataState.secondary = ByteArrayUtils.secondaryOf(metadataSource)
    metadataState.cache = ByteArrayUtils.cacheOf(metadataSource)
    metadataState.latch = ByteArrayUtils.latchOf(metadataSource)
    metadata = metadataState
  }

  /**
   * Reading spine here builds and caches it if needed. Both casts assume the lists hold
   * WpAudioDocument.
   */
  override suspend fun createAudioTimeline(items: List<*>) =
    AudioTimelineManager.createTimelineFromDocuments(items as List<WpAudioDocument>, spine as ArrayList<WpAudioDocument>, backingResourceProvider,
      hashSignature)

  /**
   * Takes one of three paths. A finished navigation is returned at once, a load in progress is
   * awaited, and otherwise a new load starts on the Default dispatcher.
   */
  override suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation> {
    val cached = navigation
    if (cached != null) {
      return TelnetroResult.Success(cached)
    }
    val pending = navigationDeferred
    if (pending != null) {
      return pending.await()
    }
    // The navigation is built from an empty collection list and the publication's hash signature.
    // It is stored in navigation, so calls after completion take the first path.
    val started = CoroutineScope(Dispatchers.Default).async<TelnetroResult<ReaderPublicationNavigation>> {
      // Builds the navigation once and keeps it for later calls
      val loaded = PublicationNavigation(emptyList(), hashSignature)
      navigation = loaded
      TelnetroResult.Success(loaded)
    }
    // Storing the deferred before awaiting lets later callers await this same load instead of
    // starting another.
    navigationDeferred = started
    return started.await()
  }

  /**
   * Looked up on first read and then cached. A null result leaves the cache null, so a missing or
   * invalid cover is searched for again on each read.
   */
  override val coverImageUrl: String?
    get() {
      var url = coverImageUrlCache
      if (url == null) {
        val manifestData = manifest.cache as FenmeTecData
        // resources are searched before readingOrder, so a cover link in resources wins over one
        // in the reading order.
        val coverLink = ((manifestData.resources as List<LinkedResourceData>) + (manifestData.readingOrder as List<LinkedResourceData>)).find { link ->
          LinkRelations.hasRel(link, "cover")
        }
        url = if (coverLink != null) {
          try {
            // The cover URL is resolved against the manifest provider's base URL. Any exception
            // during resolution is logged and yields null rather than propagating.
            val baseUrl = (manifest.primary as BaseUrlResourceProvider).baseUrl
              ?: throw ResourceProviderException(7)
            resolveUri(coverLink.url, resolveUri(baseUrl, null)).toString()
          } catch (e: Exception) {
            val message = PublicationException(PublicationErrorCode.INVALID_RESOURCE_URL,
              "Invalid \"cover\" resource URL: " + coverLink.url).toString()
            // Logs only when the configured level is ERROR or comes before it in the enum order.
            if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
              Log.e("TelnetroReaderFramework", message)
            }
            null
          }
        } else {
          null
        }
        coverImageUrlCache = url
        return url
      }
      return url
    }

  /**
   * Tries sources in priority order: the entry page when it contains an element with role doc-toc,
   * then a spine document with rel contents, then a resources link with rel contents resolved
   * against the manifest base URL. Returns null when none matches or when resolution fails.
   */
  override val navigationResourceUrl: Uri?
    get() {
      val page = entryPage
      if (page != null && page.document.select("[role=doc-toc]")?.first() != null) {
        return page.url
      }
      val contentsDocument = spine.find { document ->
        LinkRelations.hasRel(document.linkedResource, "contents")
      }
      if (contentsDocument != null) {
        // Spine content URLs were already resolved against the manifest URI when the spine was
        // built, so no base is passed here.
        return resolveUri(contentsDocument.contentUrl, null)
      }
      val manifestData = manifest.cache as FenmeTecData
      val contentsLink = (manifestData.resources as List<LinkedResourceData>).find { link ->
        LinkRelations.hasRel(link, "contents")
      }
      if (contentsLink != null) {
        try {
          val baseUrl = (manifest.primary as BaseUrlResourceProvider).baseUrl
            ?: throw ResourceProviderException(7)
          return resolveUri(contentsLink.url, resolveUri(baseUrl, null))
        } catch (e: Exception) {
          val message = PublicationException(PublicationErrorCode.INVALID_RESOURCE_URL,
            "Invalid resource URL " + contentsLink.url).toString()
          if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
            Log.e("TelnetroReaderFramework", message)
          }
          return null
        }
      }
      return null
    }

  /**
   * Profiles are the manifest's conformsTo values, read on each access.
   */
  override val profiles
    get() = (manifest.cache as FenmeTecData).conformsTo

  /**
   * The spine is built on first read and then reused. There is one document per readingOrder
   * entry, and the index equals its position. Hrefs are resolved against the Uri held in
   * manifest.secondary.
   */
  override val spine: List<WpAudioDocument>
    get() {
      var documents = spineCache
      if (documents == null) {
        // Requires readingOrder to hold LinkedResourceData and manifest.secondary to be a Uri; if
        // either cast fails, the first read throws.
        val readingOrder = (manifest.cache as FenmeTecData).readingOrder as List<LinkedResourceData>
        val newDocuments = ArrayList<WpAudioDocument>(readingOrder.size)
        // The document index is the readingOrder position, so the third entry gets index 2.
        readingOrder.forEachIndexed { index, link ->
          val contentUrl = resolveUri(link.url, manifest.secondary as Uri).toString()
          newDocuments.add(WpAudioDocument(contentUrl, index, link))
        }
        documents = newDocuments
        spineCache = newDocuments
      }
      return documents
    }

  /**
   * Callback form of the suspend overload. It hands launchWithCallbacks the suspend function and
   * wrappers around onSuccess and onError, in a scope on the Main dispatcher.
   */
  override fun fetchPublicationNavigation(onSuccess: Callback2, onError: Callback2) {
    launchWithCallbacks(CoroutineScope(Dispatchers.Main), this::fetchPublicationNavigation, { onSuccess(it) }, { onError(it) })
  }
}
