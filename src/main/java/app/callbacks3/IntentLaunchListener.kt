/*
 * Starts the stored intent from MainActivity once the task finishes, but only if it succeeded. A
 * failed or cancelled task launches nothing. Both kind branches do the same thing, so the result
 * does not depend on kind.
 */
package app.callbacks3

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quaredex.book.ui.activities.MainActivity

class IntentLaunchListener(
    private val activity: MainActivity,
    private val intent: Intent,
    private val kind: Int,
) : OnCompleteListener<Any> {

    override fun onComplete(result: Task<Any>) {
        when (kind) {
            0 -> {
                if (result.isSuccessful) {
                    activity.startActivity(intent)
                }
            }
            else -> {
                if (result.isSuccessful) {
                    activity.startActivity(intent)
                }
            }
        }
    }

}
