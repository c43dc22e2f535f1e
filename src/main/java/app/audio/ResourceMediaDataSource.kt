/*
 * Exposes a ResourceProvider URL to the platform MediaDataSource. Metadata is fetched once at
 * construction. readAt either makes a ranged fetch for each call or downloads the whole resource
 * once and copies slices from that cache. getSize reports the uncompressed size, or -1 when it is
 * unknown.
 */
package app.audio

import android.media.MediaDataSource
import android.os.Build
import androidx.annotation.RequiresApi
import resource.OptionalRange
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import kotlin.math.min

@RequiresApi(Build.VERSION_CODES.M)
class ResourceMediaDataSource(
  private val resourceProvider: ResourceProvider,
  private val url: String
): MediaDataSource() {
  private val resourceMetadata = resourceProvider.fetchMetadata(url);
  private var cachedBytes: ByteArray? = null;

  override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
    buffer ?: return -1;
    val acceptRanges = resourceMetadata.uncompressed;
    if (acceptRanges) {
      return resourceProvider
        .fetch(url, ResourceRequestOptions(
          range = OptionalRange(start = position, end = position + size)
        ))
        .asInputStream()
        .read(buffer, offset, size);
    }
    else {
      // The full download happens on the first such readAt, and all later reads reuse it.
      if (cachedBytes == null) {
        cachedBytes = resourceProvider
          .fetch(url)
          .asBytes();
      }
      val resourceBytes = cachedBytes!!;
      // Example: with 1000 cached bytes, position 900 and size 256 copy 100 bytes; position 1000
      // returns -1.
      if (position >= resourceBytes.size) {
        return -1;
      }
      val bytesAvailable = resourceBytes.size - position.toInt();
      val bytesToRead = min(size, bytesAvailable);
      System.arraycopy(resourceBytes, position.toInt(), buffer, offset, bytesToRead)
      return bytesToRead;
    }
  }

  override fun getSize(): Long {
    return resourceMetadata.uncompressedSize ?: -1;
  }

  override fun close() {
  }
}
