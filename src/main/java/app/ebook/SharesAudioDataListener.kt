package app.ebook

import android.widget.Toast
import androidx.preference.TwoStatePreference
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.fragments.SettingsFragment

/**
 * sharesAudioEnabled is the value restored when the write fails.
 */
class SharesAudioDataListener(
        val settingsFragment: SettingsFragment,
        val sharesAudioPreference: TwoStatePreference,
        val sharesAudioEnabled: Boolean) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // On failure, both the switch and the stored User setting go back to sharesAudioEnabled.
        // On success nothing happens.
        if (!task.isSuccessful) {
            Toast.makeText(settingsFragment.context,
                    settingsFragment.getString(R.string.settings_firebase_shares_audio_data_write_error), Toast.LENGTH_SHORT).show()
            sharesAudioPreference.apply { isChecked = sharesAudioEnabled }
            // If the fragment is detached, context is null and the stored setting is not restored.
            settingsFragment.context?.let { User.setSharesAudioData(it, sharesAudioEnabled) }
        }
    }
}
