/*
 * Hooks the downloads list to its layout manager and adapter on any emitted value, and shows edit
 * controls when nothing is downloaded.
 */
package app.ebook

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

class DownloadsLayoutObserver(private val fragment: DownloadsFragment,
                              private val layoutManager: LinearLayoutManager) : Observer<Any?> {
  override fun onChanged(t: Any?) {
    val state = t as Boolean?
    if (!fragment.selectionMode) {
      fragment.downloadsBinding.run {
        // attach the list only once
        rvBookTitle.layoutManager = layoutManager
        rvBookTitle.adapter = fragment.downloadsAdapter
        if (fragment.downloadedItems.size == 0) {
          fragment.showEditControls()
        }
        // Setting selectionMode makes later calls skip this block and lets DownloadsStateObserver
        // start refreshing the list.
        fragment.selectionMode = true
      }
    }
  }
}
