/*
 * Applies one callback value to the post-login onboarding activity, chosen by kind. Kind 0, on
 * true, loads the view model book's soundscape from a repository directory through the read
 * service; kind 1, on true, shows the reading notification; kind 2 turns a float into the level
 * value; any other kind posts a DownloadState. Every path returns Unit.
 */
package app.analytics

import app.callbacks3.ActionHandler
import app.speech.DownloadState
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import db.Callback2
import java.util.Date

class PostLoginOnboardingCallback(val activity: PostLoginOnboardingActivity, val kind: Int) : Callback2 {

    override fun invoke(obj: Any?): Any? {
        when (this.kind) {
            0 -> {
                val value = obj as Boolean?
                if (value == true) {
                    val file = PrinetixRepository.prinetixDirectory("MAKEAJOYFULNOISEBJLE")
                    val book = this.activity.postLoginOnboardingViewModel.book
                    // Loading stops silently if the book, its soundscape record or the service is
                    // null.
                    if (book != null) {
                        val record = book.soundscape(file)
                        if (record != null) {
                            val instance = Date()
                            val service = this.activity.readService
                            if (service != null) {
                                service.loadSoundscape(record, null, ActionHandler(2, this.activity, instance))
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
                if (delta != null) {
                    // Adds 90, truncates and clamps to 0..90: -30.5 gives 59, and any value from 0
                    // up gives 90.
                    this.activity.postLoginOnboardingViewModel.level.postValue((delta + 90.0f).toInt().coerceAtMost(90).coerceAtLeast(0))
                }
            }
            else -> {
                this.activity.postLoginOnboardingViewModel.downloadState.postValue(obj as DownloadState?)
            }
        }
        return Unit
    }
}
