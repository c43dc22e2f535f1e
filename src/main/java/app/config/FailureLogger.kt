/*
 * Handles a failed task by logging the exception with a message chosen by type, except type 1,
 * which ignores the failure.
 */
package app.config

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class FailureLogger(
    val type: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (type) {
            0 -> Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
            1 -> Unit // NO-OP
            else -> Log.e("UserManager", "Error updating user coins: ", e)
        }
    }
}
