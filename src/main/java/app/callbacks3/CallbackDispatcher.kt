package app.callbacks3

import com.quaredex.book.data.db.Collection
import viewmodels.CollectionViewModel

/**
 * A callback shared by several call sites; kind selects what target receives. Kind 25: a fetched
 * collection goes into its CollectionViewModel, whose observer shows it.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            25 -> (target as CollectionViewModel).collection.postValue(value as Collection)
        }
    }
}
