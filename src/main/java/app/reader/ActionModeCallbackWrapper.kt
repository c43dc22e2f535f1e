package app.reader

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * Action mode callback that lets the reading system view's hooks arrange the selection menu and
 * handle its items before the WebView's own callback does.
 */
internal class ActionModeCallbackWrapper(
    private val callback: ActionMode.Callback?,
    private val onActionCallback: ((ActionMode, Menu) -> Boolean)?,
    private val onSelectionCallback: ((ActionMode, MenuItem) -> Boolean)?,
    private val type: Int,
) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean =
        callback?.onCreateActionMode(mode, menu) ?: false

    /** The WebView fills the menu first; the hook then rearranges what it put there. */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val prepared = callback?.onPrepareActionMode(mode, menu) ?: false
        return onActionCallback?.invoke(mode, menu) ?: prepared
    }

    /** An item the hook handles is not passed on to the WebView. */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean =
        onSelectionCallback?.invoke(mode, item) == true || callback?.onActionItemClicked(mode, item) == true

    override fun onDestroyActionMode(mode: ActionMode) {
        callback?.onDestroyActionMode(mode)
    }

    /** Only a floating mode is placed by the content rect, which the WebView's callback knows. */
    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
        if (type == ActionMode.TYPE_FLOATING && callback is ActionMode.Callback2) {
            callback.onGetContentRect(mode, view, outRect)
        } else {
            super.onGetContentRect(mode, view, outRect)
        }
    }
}
