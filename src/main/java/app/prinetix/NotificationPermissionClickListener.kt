/*
 * Handles the click on a notification permission prompt. It asks the system for
 * POST_NOTIFICATIONS, records in the shared flag that a request was made, and then closes the
 * dialog.
 */
package app.prinetix

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AlertDialog

class NotificationPermissionClickListener(private val activity: Activity,
                                          private val useAlternateRequestCode: Boolean,
                                          private val permissionRequested: Ref.BooleanRef,
                                          private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View)
    {
        ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"),
            if (useAlternateRequestCode) 1001 else 1000)
        // The flag is set before dismiss() so that anything reading it while the dialog closes
        // already sees true.
        permissionRequested.element = true

        dialog.dismiss()
    }
}
