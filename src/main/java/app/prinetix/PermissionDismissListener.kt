/*
 * Runs onDismissed when the dialog closes, but only if the shared flag shows that no permission
 * request was made.
 */
package app.prinetix

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class PermissionDismissListener(private val permissionRequested: Ref.BooleanRef,
                                private val onDismissed: () -> Unit): DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?)
    {
        if (!permissionRequested.element)
        {
            onDismissed()
        }
    }
}
