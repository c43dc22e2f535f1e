/* Stand-in for androidx.webkit's WebViewAssetLoader (androidx.webkit is not served here): serves local content under https://<domain>/<path>. */
package androidx.webkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class WebViewAssetLoader {
    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    /** Serves the app's assets; the path is relative to the assets folder. */
    public static final class AssetsPathHandler implements PathHandler {
        private final Context context;

        public AssetsPathHandler(Context context) {
            this.context = context;
        }

        @Override
        public WebResourceResponse handle(String path) {
            try {
                InputStream in = context.getAssets().open(path);
                String ext = MimeTypeMap.getFileExtensionFromUrl(path);
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return new WebResourceResponse(mime, null, in);
            } catch (IOException e) {
                return new WebResourceResponse(null, null, null);
            }
        }
    }

    public static final class Builder {
        private String domain = "appassets.androidplatform.net";
        private final List<String> prefixes = new ArrayList<>();
        private final List<PathHandler> handlers = new ArrayList<>();

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Unlike androidx.webkit, which throws IllegalArgumentException unless the path starts and
         * ends with '/', this stub accepts any prefix.
         */
        public Builder addPathHandler(String path, PathHandler handler) {
            prefixes.add(path);
            handlers.add(handler);
            return this;
        }

        public WebViewAssetLoader build() {
            return new WebViewAssetLoader(domain, prefixes, handlers);
        }
    }

    private final String domain;
    private final List<String> prefixes;
    private final List<PathHandler> handlers;

    private WebViewAssetLoader(String domain, List<String> prefixes, List<PathHandler> handlers) {
        this.domain = domain;
        this.prefixes = prefixes;
        this.handlers = handlers;
    }

    /** The first handler whose prefix starts the URL's path answers; null lets the WebView load it. */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        // Only https is matched; androidx.webkit's Builder also has setHttpAllowed(true) to serve
        // http, which this stub lacks.
        if (!"https".equals(url.getScheme()) || !domain.equals(url.getAuthority()) || url.getPath() == null) {
            return null;
        }
        for (int i = 0; i < handlers.size(); i++) {
            String prefix = prefixes.get(i);
            if (url.getPath().startsWith(prefix)) {
                WebResourceResponse response = handlers.get(i).handle(url.getPath().substring(prefix.length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }
}
