package extensions

import android.view.View
import android.view.ViewGroup

/**
 * Takes off the blurred cover a BlurOverlay put on this group before a popup opened (the cover is
 * the child tagged "a"); without one nothing changes.
 */
fun ViewGroup.resetLayout() {
    findViewWithTag<View>("a")?.let { removeView(it) }
}
