package app.dynamiclink

import app.config.Backend
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The redeem-code popup's entered code (two-way bound to its input) and its state stream.
 */
class DynamicLinkViewModel : ViewModel() {
    val linkLiveData = MutableLiveData<String>("")
    val stateLiveData = MutableLiveData<State>()

    /** The link the entered code stands for, as the link service unwraps it. */
    val dynamicLinkUrl: String
        get() = Backend.url("https://links.app.example/unwrap?linkCode=") + android.net.Uri.encode(linkLiveData.value.orEmpty())

    sealed class State {
        object Success : State()
        object Error : State()
        object Progress : State()
        class EsResponseReceived(private val response: String) : State() {
            fun esResponse() = response
        }
    }
}
