/*
 * A WebView that wraps the callback of every action mode it starts in an
 * ActionModeCallbackWrapper. The wrapper also receives whichever onActionCallback and
 * onSelectionCallback are set at that moment.
 */
package app.reader

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView

public class ContentActionWebView(
    context: Context,
    attrs: AttributeSet?,
    defStyleInt: Int,
) : WebView(context, attrs, defStyleInt) {
    /**
     * Read each time an action mode starts, so setting or clearing it affects only action modes
     * started afterwards; null is passed on as is.
     */
    internal var onActionCallback: ((ActionMode, Menu) -> Boolean)? = null
    internal var onSelectionCallback: ((ActionMode, MenuItem) -> Boolean)? = null

    /**
     * Calls the two-argument super method directly with type 0 (ActionMode.TYPE_PRIMARY), so the
     * callback is wrapped once and not again by the overload below.
     */
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode {
        return super.startActionMode(
            ActionModeCallbackWrapper(
                callback = callback,
                onActionCallback = onActionCallback,
                onSelectionCallback = onSelectionCallback,
                type = 0,
            ),
            0,
        )
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode {
        return super.startActionMode(
            ActionModeCallbackWrapper(
                callback = callback,
                onActionCallback = onActionCallback,
                onSelectionCallback = onSelectionCallback,
                type = type,
            ),
            type,
        )
    }
}
