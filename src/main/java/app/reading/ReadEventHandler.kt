package app.reading

import db.Callback2
import viewmodel.ReadViewModel

/**
 * Read-along events that land on the view model; [kind] picks the event. Kind 6: the soundscape
 * poll's readiness becomes the screen's [ReadViewModel.prinetixReady], and once it is ready the
 * soundscape is loaded into the read service (setPlaying), which then reports the session date.
 */
class ReadEventHandler(val viewModel: ReadViewModel, val kind: Int) : Callback2 {
    override fun invoke(value: Any?): Any {
        when (kind) {
            6 -> {
                viewModel.prinetixReady.value = value as Boolean?
                if (value == true) viewModel.setPlaying(true)
            }
        }
        return Unit
    }
}
