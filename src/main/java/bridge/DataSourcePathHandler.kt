package bridge

import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import app.reader.EngineRegistry
import java.io.ByteArrayInputStream

/**
 * Serves /datasource/<id>: the whole bytes of the data source registered under that id, or no
 * answer (the WebView's own 404) for an unknown id.
 */
internal class DataSourcePathHandler(private val registry: EngineRegistry) : WebViewAssetLoader.PathHandler {
    override fun handle(path: String): WebResourceResponse? {
        val dataSource = path.toIntOrNull()?.let { registry.getDataSource(it) } ?: return null
        val bytes = dataSource.fetchChunk(0, dataSource.size)
        return WebResourceResponse("application/octet-stream", null, ByteArrayInputStream(bytes))
    }
}
