/*
 * Returns a value for MainActivity based on kind. Kind 0 returns the HomeViewModel from a
 * ViewModelProvider scoped to the activity, so repeated calls get the same instance while the
 * activity's store lives. Every other kind resets the notification permission state, shows the
 * permission dialog and returns Unit.
 */
package app.callbacks3

import androidx.lifecycle.ViewModelProvider
import com.quaredex.book.ui.activities.MainActivity
import app.home.HomeViewModel

class ViewModelSupplier(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return ViewModelProvider(activity).get(HomeViewModel::class.java)
            }
            1 -> {
                // The state is set to false before the dialog opens.
                activity.notificationPermissionState.value = false
                activity.showNotificationPermissionDialog()
            }
            else -> {
                activity.notificationPermissionState.value = false
                activity.showNotificationPermissionDialog()
            }
        }
        return Unit
    }

}
