/*
 * Handles completion of a task that writes the shares-audio-data setting, and does nothing when
 * the task succeeds. On failure it shows a short error toast, sets the switch preference to
 * sharesAudioEnabled, and stores the same value through User.setSharesAudioData. That value comes
 * from the constructor, so the listener must be created with the state the switch should fall back
 * to.
 */
package app.ebook

import android.widget.Toast
import androidx.preference.TwoStatePreference
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.fragments.SettingsFragment

class SharesAudioDataListener(
        val settingsFragment: SettingsFragment,
        val sharesAudioPreference: TwoStatePreference,
        val sharesAudioEnabled: Boolean) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            val appContext = sharesAudioPreference.context.applicationContext
            Toast.makeText(appContext,
                    appContext.getString(R.string.settings_firebase_shares_audio_data_write_error), Toast.LENGTH_SHORT).show()
            // This sets the switch's checked state from code to sharesAudioEnabled.
            sharesAudioPreference.apply { isChecked = sharesAudioEnabled }
            // The preference's application context is used, so this also works after the fragment is detached.
            User.setSharesAudioData(appContext, sharesAudioEnabled)
        }
    }
}
