/*
 * Refreshes the downloads list on each emitted value, but only once DownloadsLayoutObserver has
 * attached it and set selectionMode.
 */
package app.ebook

import android.view.View
import androidx.lifecycle.Observer

class DownloadsStateObserver(private val fragment: DownloadsFragment) : Observer<Any?> {
  override fun onChanged(t: Any?) {
    val state = t as String?
    if (fragment.selectionMode) {
      // An empty list only redraws and shows edit controls; otherwise items are re-sorted by
      // sortOrder before redrawing, and the empty-state views are hidden.
      if (fragment.downloadedItems.size == 0) {
        fragment.downloadsAdapter.notifyDataSetChanged()
        fragment.showEditControls()
      } else {
        fragment.sortDownloads(fragment.sortOrder)
        fragment.downloadsAdapter.notifyDataSetChanged()

        fragment.downloadsBinding.run {
          nvEmptyDownloads.visibility = View.INVISIBLE
          ivMicBackground.visibility = View.INVISIBLE
          tvSort.visibility = View.VISIBLE
          btnEdit.visibility = View.VISIBLE
        }
      }
    }
  }
}
