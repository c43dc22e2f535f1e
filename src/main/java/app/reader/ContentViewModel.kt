package app.reader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaredex.book.data.db.ContentItem

/**
 * Holds a content layout (ActionHandler kinds 25 and 26): [applyLayout] publishes the layout map
 * to [layout]; [isInitialized] tells that a layout was applied at least once. The downloads screen
 * applies the downloads map (book id -> download metadata): [sampleState] gets the downloaded books
 * [contentLookup] knows (the loaded content, set by the screen), [sampleProgress] their download
 * times, refilled in place because the fragment's adapter keeps these list instances.
 */
class ContentViewModel : ViewModel() {
    var isInitialized = false
    val layout = MutableLiveData<Map<*, *>>()
    val sampleState = mutableListOf<ContentItem>()
    val sampleProgress = mutableMapOf<String, Long>()
    var contentLookup: (String) -> ContentItem? = { null }

    fun applyLayout(layoutMap: Map<*, *>) {
        isInitialized = true
        layout.value = layoutMap
        sampleState.clear()
        sampleProgress.clear()
        for ((id, metadata) in layoutMap) {
            val item = contentLookup(id as String) ?: continue
            sampleState.add(item)
            ((metadata as? Map<*, *>)?.get("downloadDate") as? Number)?.let { sampleProgress[id] = it.toLong() }
        }
    }
}
