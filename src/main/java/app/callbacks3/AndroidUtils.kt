package app.callbacks3

import android.app.Activity
import android.app.Dialog
import app.ebook.ThemedDialog
import com.quaredex.book.R

/** Small view helpers shared by the activities. */
object AndroidUtils {
    /**
     * The spinner shown while an activity loads: the progress layout in a dialog the user cannot
     * dismiss, so nothing is tapped while the load runs.
     */
    fun getProgressDialog(activity: Activity): Dialog =
        ThemedDialog(activity, R.style.ProgressDialogTheme).apply {
            setContentView(R.layout.view_progress_dialog)
            setCancelable(false)
        }
}
