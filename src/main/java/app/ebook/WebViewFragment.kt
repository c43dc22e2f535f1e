package app.ebook

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.databinding.WebViewBindingBase
import binding.BindingBase
import app.prinetix.AlertDialogs
import app.listeners.DispatchClickListener
import com.quaredex.book.R
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WebViewFragment : DialogFragment() {

    lateinit var binding: WebViewBindingBase

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BindingBase.inflateInternal(inflater, R.layout.view_web_view, container, false, null)

        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Without internet access the user is told so and the dialog closes
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // If activity is null, no dialog is shown, nothing is closed, and setup below still
            // runs.
            activity?.let {
                AlertDialogs.createOfflineNoticeDialog(it, false).show()
                dismiss()
            }
        }
        // Both arguments are optional. A null title clears the toolbar title, and a null url
        // leaves the web view unloaded.
        val title: String? = arguments?.getString("title")
        val url: String? = arguments?.getString("url")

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
            // to fetchPolicy on a background coroutine instead.
            if (string.startsWith("file")) {
                binding.webView.loadUrl(string)
            } else {
                GlobalScope.launch { fetchPolicy(string) }
            }
        }

        return binding.root
    }

}
