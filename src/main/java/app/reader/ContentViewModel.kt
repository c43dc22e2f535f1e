package app.reader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds a content layout (ActionHandler kinds 25 and 26): [applyLayout] publishes the layout map
 * to [layout]; [isInitialized] tells that a layout was applied at least once.
 */
class ContentViewModel : ViewModel() {
    var isInitialized = false
    val layout = MutableLiveData<Map<*, *>>()

    fun applyLayout(layoutMap: Map<*, *>) {
        layout.value = layoutMap
    }
}
