/*
 * Serves media player reads from a ResourceProvider. open takes the resource URL from the
 * "audioResUrl" query parameter of the DataSpec URI and fetches its metadata. It then opens a
 * stream, either as a ranged fetch at the requested position or as a full fetch whose leading
 * bytes are read and discarded. read caps each call at contentLength by counting bytesRead, and
 * close releases the stream and ends the transfer. All of this per-request state is reset by each
 * open, so calls must run in the order open, read, close.
 */
package app.audio

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import resource.OptionalRange
import resource.ResourceMetadata
import com.telnetro.core.io.RangeRequestNotSupportedException
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceTemporarilyUnavailableException
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException

/**
 * A data source for the media player that loads resources through the Telnetro ResourceProvider. It makes use of
 * the ResourceProvider's fetch API in order to support range requests where the resource accepts them.
 */
@OptIn(UnstableApi::class)
class ResourceDataSource(
  private val resourceProvider: ResourceProvider,
): BaseDataSource(/* isNetwork = */ false) {
  private var uri: Uri? = null
  private lateinit var resourceMetadata: ResourceMetadata
  private var inputStream: InputStream? = null
  /**
   * Bytes handed out by read since the last open; skipped bytes are not counted here, so
   * contentLength applies only to data from the requested position on.
   */
  private var bytesRead: Long = 0
  /**
   * C.LENGTH_UNSET means read continues until the stream itself ends.
   */
  private var contentLength: Long = 0
  /**
   * Set only after transferStarted, so that close calls transferEnded just once and only for a
   * transfer that began.
   */
  private var opened: Boolean = false

  override fun getUri(): Uri? {
    return uri
  }

  override fun open(dataSpec: DataSpec): Long {
    try {
      // Reset the read state of any previous request
      bytesRead = 0
      contentLength = 0

      // Reset the request url
      uri = dataSpec.uri

      // The request url is placed in a custom reserved query parameter
      val requestUrl = uri?.getQueryParameter("audioResUrl") ?: return 0

      // Only reached when the URI carries the query parameter; without it, open returns 0 before
      // any fetch or transfer event.
      transferInitializing(dataSpec)

      try {
        // Metadata must be loaded before the range and length decisions below.
        resourceMetadata = resourceProvider.fetchMetadata(requestUrl)
      } catch (e: Exception) {
        throw DataSourceException(
          "Error fetching metadata for uri $uri",
          e,
          PlaybackException.ERROR_CODE_IO_UNSPECIFIED
        )
      }

      // A request positioned exactly at the end of the resource has nothing to read, so no input stream
      // is created.
      val streamLength = resourceMetadata.uncompressedSize ?: C.LENGTH_UNSET.toLong()
      // If the metadata has no uncompressed size, this is C.LENGTH_UNSET and the bounds check
      // below is skipped.
      val resourceLength = streamLength
      val requestPosition = dataSpec.position
      val requestLength = dataSpec.length

      // Example: position 5000 on a 5000-byte resource opens with no stream; contentLength stays 0
      // from the reset, so read reports end of input without using a stream.
      if (requestPosition == resourceLength) {
        opened = true
        transferStarted(dataSpec)
        return if (requestLength != C.LENGTH_UNSET.toLong()) requestLength else 0
      }

      if (streamLength != C.LENGTH_UNSET.toLong() &&
        requestPosition > resourceLength
      ) {
        throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
      }

      // The metadata's uncompressed flag alone decides whether a ranged fetch is made.
      val acceptRanges = resourceMetadata.uncompressed
      // Without range support the whole resource is fetched and the bytes before the position are skipped
      val bytesToSkip = if (!acceptRanges && requestPosition != 0L) requestPosition else 0L

      // Number of bytes that can be read from the opened stream
      contentLength =
        if (requestLength != C.LENGTH_UNSET.toLong()) requestLength
        else if (streamLength != C.LENGTH_UNSET.toLong()) {
          // Example: a 10000-byte resource at position 4000 with no length gives 6000 either way:
          // the ranged fetch starts at 4000, and the full fetch skips 4000.
          if (acceptRanges) resourceLength - requestPosition else resourceLength - bytesToSkip
        }
        else C.LENGTH_UNSET.toLong()

      val content: InputStream
      try {
        // Failures are mapped to playback error codes: temporarily unavailable becomes a network
        // connection failure, unsupported range becomes a bad HTTP status, and anything else is
        // unspecified.
        content = resourceProvider.fetch(
          requestUrl,
          buildRequestOptions(acceptRanges, requestPosition, requestLength)
        ).asInputStream()
      } catch (e: ResourceTemporarilyUnavailableException) {
        throw DataSourceException(
          "Error fetching input stream for uri $uri",
          e,
          PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
        )
      } catch (e: RangeRequestNotSupportedException) {
        throw DataSourceException(
          "Error fetching input stream for uri $uri",
          e,
          PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
        )
      } catch (e: Exception) {
        throw DataSourceException(
          "Error fetching input stream for uri $uri",
          e,
          PlaybackException.ERROR_CODE_IO_UNSPECIFIED
        )
      }

      inputStream = content
      // Marked open before skipping, so a failed skip still lets close end the transfer.
      opened = true
      transferStarted(dataSpec)

      try {
        // Skipped bytes are reported through bytesTransferred but not added to bytesRead.
        skipFully(inputStream!!, bytesToSkip)
      } catch (e: DataSourceException) {
        // Errors raised while skipping are propagated as they are.
        throw e
      } catch (e: Exception) {
        throw DataSourceException(
          e,
          PlaybackException.ERROR_CODE_IO_UNSPECIFIED
        )
      }

      return contentLength
    } catch (e: Exception) {
      // Release the stream of the failed request
      inputStream?.close()
      // opened is left as it was, so a later close still calls transferEnded if transferStarted
      // ran.
      inputStream = null
      throw e
    }
  }

  @Throws(DataSourceException::class)
  override fun close() {
    try {
      inputStream?.close()
    } catch (e: Exception) {
      throw DataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
    } finally {
      // The finally block clears state even when closing the stream throws.
      inputStream = null
      uri = null
      if (opened) {
        opened = false
        transferEnded()
      }
    }
  }

  @Throws(DataSourceException::class)
  override fun read(
    buffer: ByteArray,
    offset: Int,
    readLength: Int
  ): Int {
    // A zero-length request returns 0 without touching the stream.
    if (readLength == 0) {
      return 0
    }

    var length = readLength
    try {
      if (contentLength != C.LENGTH_UNSET.toLong()) {
        // Example: contentLength 6000, bytesRead 5900 and readLength 4096 give a read of 100
        // bytes.
        val bytesRemaining = contentLength - bytesRead
        if (bytesRemaining == 0L) {
          return C.RESULT_END_OF_INPUT
        }
        length = Math.min(length.toLong(), bytesRemaining).toInt()
      }

      // This local shadows the field, which is updated through this below.
      val bytesRead = inputStream!!.read(buffer, offset, length)
      if (bytesRead == -1) {
        return C.RESULT_END_OF_INPUT
      }

      this.bytesRead += bytesRead.toLong()
      bytesTransferred(bytesRead)
      return bytesRead
    } catch (e: Exception) {
      throw DataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
    }
  }

  @Throws(IOException::class)
  private fun skipFully(stream: InputStream, bytesToSkip: Long) {
    var bytesToSkip = bytesToSkip
    if (bytesToSkip == 0L) {
      return
    }
    // Skipping reads into a 4096-byte scratch buffer and discards the data.
    val skipBuffer = ByteArray(4096)
    while (bytesToSkip > 0) {
      val readLength = Math.min(bytesToSkip, skipBuffer.size.toLong()).toInt()
      val read = stream.read(skipBuffer, 0, readLength)
      // Checked after each chunk so that a long skip can be interrupted.
      if (Thread.currentThread().isInterrupted) {
        throw DataSourceException(InterruptedIOException(), PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
      }
      // If the stream ends before the skip completes, the position is past the available data.
      if (read == -1) {
        throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
      }
      bytesToSkip -= read.toLong()
      bytesTransferred(read)
    }
  }

  private fun buildRequestOptions(
    acceptRanges: Boolean,
    requestPosition: Long,
    requestLength: Long
  ): ResourceRequestOptions {
    // A plain request is used when ranges are not supported or when the whole resource is wanted
    // from the start.
    if (!acceptRanges || (requestPosition == 0L && requestLength == C.LENGTH_UNSET.toLong())) {
      return ResourceRequestOptions()
    }
    // Example: position 4000 with length 1000 gives start 4000 and end 5000; an unset length
    // leaves the end null.
    val range = OptionalRange(
      start = requestPosition,
      end =
        if (requestLength != C.LENGTH_UNSET.toLong()) requestPosition + requestLength
        else null
    )
    return ResourceRequestOptions(
      range = range
    )
  }
}
