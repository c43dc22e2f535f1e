package app.ebook

import app.config.Backend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.select.Elements

// Downloads the policy page, drops its heading and shows the remaining HTML in the dialog's web view
suspend fun WebViewFragment.fetchPolicy(url: String) {
    // This is a blocking network call, and Jsoup throws on connection or HTTP errors. Callers must
    // stay off the main thread and handle the exception.
    val doc = Jsoup.connect(Backend.url(url)).get()
    val els : Elements = doc.getElementsByClass("twelve-col center")
    els.prepend("<div style=\"height:1px;\"></div>")

    els.select("h1").remove().text()

    val html = els.html()

    // WebView may only be touched on the main thread.
    withContext(Dispatchers.Main) {
        binding.webView.loadData(html, "text/html; charset=UTF-8", "UTF-8")
    }
}
