package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

public abstract class WebViewBindingBase extends f0.g_2 {
    public static final int DEFAULT_VALUE;
    public final WebView webView;
    public final Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    public WebViewBindingBase(f0.c_2 bindingComponent, View root, Toolbar toolbar,
            WebView webView) {
        // 0 local fields, since WebViewBinding.T() refuses every id.
        super(0, root, bindingComponent);
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
