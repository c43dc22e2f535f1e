/*
 * Serves byte-range fetch requests from the native bridge by reading from a registered data source
 * and returning the bytes as Base64. handleFetch dispatches the request to fetchEncodedChunk. That
 * method looks up the source by id in the registry of the engine held in dataSources, reads the
 * requested range and encodes it. dataSources must be set before any fetch succeeds.
 */
package app.telnetro.bridge

import android.util.Base64
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceIncomingRequest
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceOutgoingResponse
import com.telnetro.readingsystem.exception.DataFetchFailureException
import kotlinx.coroutines.CompletableDeferred
import app.reader.DataSourceId
import app.reader.NativeReadingSystemEngine

internal class RandomAccessDataSourceHandler : BridgeHandler() {
    /**
     * While this is null, every fetch fails with DataFetchFailureException, because the registry
     * lookup yields null.
     */
    var dataSources: NativeReadingSystemEngine? = null

    suspend fun fetchEncodedChunk(message: RandomAccessDataSourceIncomingRequest.Fetch): RandomAccessDataSourceOutgoingResponse.Fetch {
        // The cast accepts null but throws ClassCastException if the registered entry is not a
        // RandomAccessDataSource.
        val dataSource = dataSources?.registry?.dataSources?.get(DataSourceId(message.sourceId))
            as RandomAccessDataSource?
        val fetched = if (dataSource != null) {
            // The chunk is passed through a deferred and awaited before encoding.
            val deferred = CompletableDeferred<ByteArray?>()
            deferred.complete(dataSource.fetchChunk(message.start, message.end))
            deferred.await()
        } else {
            null
        }
        // A missing source and a source that returns no bytes are handled the same way: both throw
        // DataFetchFailureException.
        if (fetched == null) {
            throw DataFetchFailureException()
        }
        // NO_WRAP keeps the encoded string on one line, with no line breaks inside the text placed
        // in the response.
        val base64 = Base64.encodeToString(
            fetched,
            Base64.NO_WRAP
        )
        return RandomAccessDataSourceOutgoingResponse.Fetch(base64)
    }

    suspend fun handleFetch(message: RandomAccessDataSourceIncomingRequest): RandomAccessDataSourceOutgoingResponse.Fetch {
        // Only Fetch requests are served, and any other request throws NoWhenBranchMatchedException.
        return when (message) {
            is RandomAccessDataSourceIncomingRequest.Fetch -> fetchEncodedChunk(message)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
