/*
 * Applies one callback value to the pre-login onboarding activity, chosen by kind, in the same way
 * as the post-login callback: soundscape loading or the reading notification on true, a clamped
 * level from a float, or a DownloadState. Level and download state updates are dropped while the
 * activity's initialized flag is false, and every path returns Unit.
 */
package app.analytics

import app.callbacks3.ActionHandler
import app.speech.DownloadState
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import db.Callback2
import java.util.Date

class PreLoginOnboardingCallback(val activity: PreLoginOnboardingActivity, val kind: Int) : Callback2 {
    override fun invoke(obj: Any?): Any? {
        when (this.kind) {
            0 -> {
                val value = obj as Boolean?
                if (value == true) {
                    val file = PrinetixRepository.prinetixDirectory("MAKEAJOYFULNOISEBJLE")
                    val book = this.activity.preLoginOnboardingViewModel.book
                    if (book != null) {
                        // A null book or soundscape record skips loading without notice.
                        val record = book.soundscape(file)
                        if (record != null) {
                            val instance = Date()
                            val service = this.activity.readService
                            if (service != null) {
                                // The handler gets kind 4 and the Date taken just before loading.
                                service.loadSoundscape(record, null, ActionHandler(4, this.activity, instance))
                            }
                        }
                    }
                }
            }
            1 -> {
                val value2 = obj as Boolean?
                if (value2 == true) {
                    this.activity.showReadingNotification()
                }
            }
            2 -> {
                val delta = obj as Float?
                if (delta != null && this.activity.initialized) {
                    // Adds 90, truncates and clamps to 0..90: -45.2 gives 44 and -100.0 gives 0.
                    this.activity.preLoginOnboardingViewModel.level.postValue((delta + 90.0f).toInt().coerceAtMost(90).coerceAtLeast(0))
                }
            }
            else -> {
                val state = obj as DownloadState?
                if (this.activity.initialized) {
                    this.activity.preLoginOnboardingViewModel.downloadState.postValue(state)
                }
            }
        }
        return Unit
    }
}
