package app.ebook

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.databinding.WebViewBindingBase
import app.prinetix.AlertDialogs
import app.listeners.DispatchClickListener
import com.quaredex.book.R
import com.quaredex.book.ui.App

class WebViewFragment : m0.r_2() {

    lateinit var binding: WebViewBindingBase

    override fun E(bundle: Bundle?) {
        super.E(bundle)
        h0(0, R.style.AppTheme)
    }

    override fun F(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = f0.g_2.P(inflater, R.layout.view_web_view, container, false, null) as WebViewBindingBase

        val connectivityManager = androidx.datastore.preferences.protobuf.a_2.e(
            App.propertyHolder,
            "connectivity",
            "null cannot be cast to non-null type android.net.ConnectivityManager"
        ) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Without internet access the user is told so and the dialog closes
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // If k() returns null, no dialog is shown, nothing is closed, and setup below still
            // runs.
            k()?.let {
                AlertDialogs.createNoConnectionDialog(it, false).show()
                e0(false, false)
            }
        }
        // Both arguments are optional. A null title clears the toolbar title, and a null url
        // leaves the web view unloaded.
        val title: String? = g?.getString("title")
        val url: String? = g?.getString("url")

        binding.toolbar.apply {
            setNavigationOnClickListener(DispatchClickListener(this@WebViewFragment, 15))
            this.title = title
        }

        url?.also { string ->
            binding.webView.apply {
                // JavaScript is turned on, and a plain WebViewClient makes followed links load
                // inside this view.
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
            }
            // Only URLs starting with "file" are loaded straight away. Every other URL is handed
            // to PolicyFetchCoroutine instead.
            if (string.startsWith("file")) {
                binding.webView.loadUrl(string)
            } else {
                room.CoroutineLauncher.launch(kotlinx.coroutines.GlobalScope, null, null, PolicyFetchCoroutine(this, null, string), 3)
            }
        }

        return binding.i
    }

}
