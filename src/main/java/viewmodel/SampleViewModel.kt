package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Sample-start onboarding: the binding's click handlers post a navigation event here. */
class SampleViewModel : ViewModel() {
    @JvmField
    val navigationEvent = MutableLiveData<Boolean>()
}
