package app.ui.common

import android.view.View
import app.ui.adapters.ClickableHolder

/**
 * Click on a shelf row: kind 4 hands the row's package to the holder's click callback. The package
 * is fixed when the row is bound, so a rebound row gets a new listener.
 */
class IndexedClickListener(
    private val kind: Int,
    private val holder: ClickableHolder,
    private val item: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 4) holder.onClick(item)
    }
}
