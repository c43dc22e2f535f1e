package app.telnetro.bridge

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceProvider
import java.io.ByteArrayInputStream

/**
 * The reading system view's WebViewClient: local requests are answered by the asset loader, a
 * ranged request for a data source with just the bytes asked for, a publication's resource by the
 * resource provider that accepts its URL, and a crashed renderer is reported to
 * [processCrashHandler] instead of taking the app down.
 */
internal class BridgeWebViewClient(
    private val assetLoader: WebViewAssetLoader,
    private val getDataSource: (Int) -> RandomAccessDataSource?,
    private val getResourceProvider: (String) -> ResourceProvider?,
) : WebViewClient() {
    var processCrashHandler: (() -> Unit)? = null

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val range = request.requestHeaders["Range"]?.removePrefix("bytes=")?.split("-")
        val path = request.url.path.orEmpty()
        if (range != null && path.startsWith("/datasource/")) {
            val dataSource = path.removePrefix("/datasource/").toIntOrNull()?.let(getDataSource)
            if (dataSource != null) {
                val start = range[0].toLongOrNull() ?: 0L
                val end = (range.getOrNull(1)?.toLongOrNull()?.plus(1) ?: dataSource.size).coerceAtMost(dataSource.size)
                val bytes = dataSource.fetchChunk(start, end)
                return WebResourceResponse(
                    "application/octet-stream", null, 206, "Partial Content",
                    mapOf("Content-Range" to "bytes $start-${end - 1}/${dataSource.size}"),
                    ByteArrayInputStream(bytes)
                )
            }
        }
        getResourceProvider(request.url.toString())?.let {
            return WebResourceResponse(null, null, it.fetch(request.url.toString()).asInputStream())
        }
        return assetLoader.shouldInterceptRequest(request.url)
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        processCrashHandler?.invoke()
        return true
    }
}
