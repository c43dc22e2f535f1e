package app.prinetix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.reader.ContentViewModel

/**
 * Observes the media content that a layout names (ActionHandler kind 25): each time the media map
 * changes, the layout is applied to [viewModel] and [mediator] carries the new media map, so the
 * layout is never shown before the media it names is known.
 */
class ContentMergeCallback(
    val mediator: MediatorLiveData<Any?>,
    val source: LiveData<*>,
    val layoutMap: Map<*, *>,
    val viewModel: ContentViewModel,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(media: Any?) {
        viewModel.applyLayout(layoutMap)
        viewModel.isInitialized = true
        mediator.value = media
    }
}
