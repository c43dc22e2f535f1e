package app.callbacks3

import android.app.Dialog
import android.view.View
import app.prinetix.DialogCallbacks

/**
 * A prompt's button built before the click: it closes [dialog] and hands the choice to
 * [callbacks]. Kind 13 is the microphone prompt's continue button, whose callbacks ask again
 * (onCancel) or send the user to the settings.
 */
class ClickActionListener(val kind: Int, val dialog: Dialog, val callbacks: DialogCallbacks) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        callbacks.onCancel()
    }
}
