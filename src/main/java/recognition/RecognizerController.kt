package recognition

import android.app.Activity
import android.content.Intent
import app.prinetix.DialogCallbacks

/**
 * A dialog's button, by [kind] (the callers pass it). Kind 9, the redeem-success notice's OK (a
 * one-button dialog reports its button as onCancel): opens [target], an Intent, and closes
 * [activity].
 */
class RecognizerController(val kind: Int, val target: Any?, val activity: Activity) : DialogCallbacks {
    override fun onConfirm() {}

    override fun onCancel() {
        when (kind) {
            9 -> {
                activity.startActivity(target as Intent)
                activity.finish()
            }
        }
    }
}
