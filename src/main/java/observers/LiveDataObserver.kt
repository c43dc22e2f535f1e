package observers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Hands the first value of a one-off [liveData] to [observer] and stops observing it, so a screen
 * that fetches again does not keep answering for the earlier fetch.
 */
class LiveDataObserver<T>(val observer: Observer<T>, val liveData: LiveData<T>) : Observer<T> {
    override fun onChanged(value: T) {
        liveData.removeObserver(this)
        observer.onChanged(value)
    }
}
