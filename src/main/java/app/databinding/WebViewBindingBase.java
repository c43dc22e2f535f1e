/*
 * Holds the toolbar and web view of the web view layout as final fields, and registers zero local
 * fields with BindingBase.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

public abstract class WebViewBindingBase extends BindingBase {
    public static final int DEFAULT_VALUE;
    public final WebView webView;
    public final Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    public WebViewBindingBase(DataBindingComponent bindingComponent, View root, Toolbar toolbar,
            WebView webView) {
        // Zero local fields, matching WebViewBinding.onFieldChange(), which returns false.
        super(0, root, bindingComponent);
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
