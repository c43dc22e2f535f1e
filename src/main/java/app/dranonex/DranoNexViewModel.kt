package app.dranonex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Community-picks campaign state shown by the votes screen (end date in epoch milliseconds). */
class DranoNexViewModel : ViewModel() {
    @JvmField
    val endDateLiveData = MutableLiveData<Long>()
}
