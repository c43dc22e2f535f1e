/*
 * Binds a layout with a toolbar and a web view, and no bound expressions. One dirty flag is set to
 * 1 by invalidateAll(), cleared by executeBindings() and checked by hasPendingBindings(), all
 * under the instance lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.quaredex.book.R;

public final class WebViewBinding extends WebViewBindingBase {
    /**
     * Maps three view ids to slots 1 through 3.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewIdMap.put(R.id.toolbar_web_view, 1);
        sViewIdMap.put(R.id.fl_web_view, 2);
        sViewIdMap.put(R.id.wv_web_view_policy, 3);
    }

    /**
     * Only the toolbar and the web view reach the base.
     */
    public WebViewBinding(DataBindingComponent bindingComponent, View root, Toolbar toolbar,
            WebView webView) {
        super(bindingComponent, root, toolbar, webView);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any flag with 1 before requestRebind().
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object value) {
        // Returns false for every id, so field changes never mark this binding dirty.
        return false;
    }
}
