/*
 * Serves the entries of one parsed ZIP archive as resources under URLs whose scheme is
 * com.telnetro.zipstream and whose authority is the archive's SHA-1 hash. The constructor turns
 * each entry into metadata and fills exact-path and lower-case-path lookup maps. fetch and
 * fetchMetadata resolve a URL against the base, reject anything outside it, and try the exact path
 * before the lower-case one. fetch then gives the entry, its slice of the chunk list and the
 * shared chunk cache to a ZipResourceResponse.
 */
package app.zip2

import androidx.core.net.toUri
import app.archive.ArchiveHeader
import app.cache.ChunkCache
import app.encoding.ArchiveHeaderEncoder
import resource.ResourceMetadata
import app.resource.encrypted.ResourceProviderException
import app.util.CompatUtils
import app.zip.ChunkMap
import app.zip.ZipEntry
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.core.io.ZipResourceProvider
import java.util.Locale

internal class ZipStreamResourceProvider(
    val dataSource: RandomAccessDataSource,
    override val zipArchiveInformation: ChunkMap,
    override val chunkCacheSize: Int,
    cachedChunks: Map<String, ByteArray>,
) : ZipResourceProvider {
    /**
     * Base URL of all resources in this archive.
     */
    override val baseUrl: String = "com.telnetro.zipstream://${zipArchiveInformation.signature.sha1Hash}/"

    /**
     * Parsed base URL, used to resolve relative URLs.
     */
    private val baseUri = baseUrl.toUri()

    /**
     * Seeded with the chunks passed in, under their given keys such as "0-1000" from readArchive,
     * so those ranges start out cached.
     */
    private val chunkCache: ChunkCache = ChunkCache(chunkCacheSize).apply {
        cachedChunks.forEach { (rangeKey, data) -> put(rangeKey, data) }
    }

    private val pathToMetadata: MutableMap<String, ResourceMetadata> = mutableMapOf()
    private val lowercasePathToMetadata: MutableMap<String, ResourceMetadata> = mutableMapOf()
    private val pathToEntry: MutableMap<String, ZipEntry> = mutableMapOf()
    private val lowercasePathToEntry: MutableMap<String, ZipEntry> = mutableMapOf()
    override val resourceManifest: MutableList<ResourceMetadata> = mutableListOf()

    init {
        // A later entry with the same path, or for the lower-case maps a path differing only in
        // case, overwrites the earlier one in the maps, while the manifest keeps every entry.
        zipArchiveInformation.entries.forEach { entry ->
            val url = CompatUtils.encodePathSegments(baseUri.buildUpon().encodedPath(entry.path).build())
            val path = url.encodedPath ?: ""
            // Method 0 is the ZIP stored method, so only stored entries are marked uncompressed.
            val resourceMetadata = ResourceMetadata(
                uncompressed = entry.compressionMethod == 0,
                url = url.toString(),
                path = path,
                uncompressedSize = entry.uncompressedSize,
            )
            // Exact paths are looked up first, lower case paths serve as a fall back.
            pathToMetadata[path] = resourceMetadata
            lowercasePathToMetadata[path.lowercase(Locale.ROOT)] = resourceMetadata
            pathToEntry[path] = entry
            lowercasePathToEntry[path.lowercase(Locale.ROOT)] = entry
            resourceManifest.add(resourceMetadata)
        }
    }

    /**
     * Accepts URLs with the zip stream scheme whose authority is this archive's hash.
     */
    override fun acceptsUrl(url: String): Boolean {
        try {
            // Any exception while resolving is swallowed, so the method answers false instead of
            // throwing.
            val uri = CompatUtils.resolveUri(url, baseUri)
            if (uri.scheme == "com.telnetro.zipstream" &&
                uri.encodedAuthority == zipArchiveInformation.signature.sha1Hash
            ) {
                return true
            }
        } catch (e: Exception) {
            // URLs that cannot be resolved are not accepted.
        }

        return false
    }

    override fun fetch(url: String, options: ResourceRequestOptions): ResourceResponse {
        val uri = CompatUtils.resolveUri(url, baseUri)
        if (!CompatUtils.isUnderBaseUrl(uri, baseUri)) {
            throw ResourceProviderException(
                ResourceProviderException.NOT_CHILD_OF_BASE,
            )
        }

        val normalizedUrl = CompatUtils.encodePathSegments(uri).encodedPath ?: ""
        // Exact path first, then lower case, so a request for Index.HTML finds index.html only
        // when no entry is named Index.HTML exactly.
        val entry = pathToEntry[normalizedUrl] ?: lowercasePathToEntry[normalizedUrl.lowercase(Locale.ROOT)] ?: throw ResourceProviderException(
            ResourceProviderException.RESOURCE_NOT_FOUND,
        )

        // Ranges are allowed only on stored entries and are checked in order: end within the file,
        // end after start, start not negative, start before the file end. For a 100-byte entry,
        // start 10 with no end passes, using 100 for the bound check and Long.MAX_VALUE for the
        // order check. End 101 fails the first check, and start 100 with no end fails the last.
        options.range?.let { range ->
            if (entry.compressionMethod != 0) {
                throw IllegalArgumentException("range requests are not supported for compressed resources")
            }
            if (((range.end ?: entry.uncompressedSize)) > entry.uncompressedSize) {
                throw IllegalArgumentException("range end is out of the bound of the file")
            }
            val end: Long = (range.end ?: Long.MAX_VALUE)
            val start = range.start
            require(end > start) {
                "end of range must be greater than start of range: ${range.end} is not greater than $start"
            }
            require(start >= 0) {
                "start of range must not be lower than 0"
            }
            if (start >= entry.uncompressedSize) {
                throw IllegalArgumentException("range start is out of the bound of the file")
            }
        }

        // The chunks are a subList view of numChunks entries from startChunkIndex, and the
        // metadata is looked up again through fetchMetadata with the normalized path.
        return ZipResourceResponse(
            entry = entry,
            options = options,
            dataSource = dataSource,
            chunks = zipArchiveInformation.chunks.subList(
                fromIndex = entry.startChunkIndex,
                toIndex = entry.startChunkIndex + entry.numChunks,
            ),
            metadata = fetchMetadata(normalizedUrl, options),
            cache = chunkCache,
        )
    }

    @Throws(ResourceProviderException::class)
    override fun fetchMetadata(url: String, options: ResourceRequestOptions): ResourceMetadata {
        val uri = CompatUtils.resolveUri(url, baseUri)

        if (!CompatUtils.isUnderBaseUrl(uri, baseUri)) {
            throw ResourceProviderException(
                ResourceProviderException.NOT_CHILD_OF_BASE,
            )
        }

        val normalizedUrl = CompatUtils.encodePathSegments(uri).encodedPath ?: ""

        return pathToMetadata[normalizedUrl] ?: lowercasePathToMetadata[normalizedUrl.lowercase(Locale.ROOT)] ?: throw ResourceProviderException(
            ResourceProviderException.RESOURCE_NOT_FOUND,
        )
    }

    /**
     * Builds a new header with the source size on every read; any encoding exception, including a
     * failed ByteArray cast, becomes a ResourceProviderException with code 0.
     */
    @get:Throws(ResourceProviderException::class)
    override val serializedZipArchiveInformation: ByteArray get() {
        val archiveHeader = ArchiveHeader(
            bytesRead = dataSource.size,
            information = zipArchiveInformation,
        )
        try {
            return ArchiveHeaderEncoder(archiveHeader).encoded as ByteArray
        } catch (e: Exception) {
            throw ResourceProviderException("Unexpected encoding error", 0)
        }
    }
}
