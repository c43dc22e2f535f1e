/*
 * On each resume, checks whether RECORD_AUDIO is granted. If it is missing, it builds a
 * non-cancelable custom dialog whose buttons are wired to an ActionHandler, shows it, and then
 * calls the onPermissionDialogShown hook. If it is granted, it sets App.micPermissionGranted to
 * true and dismisses any dialog it stored earlier. The dialogShown and alertDialog fields carry
 * state between resumes, so the dialog is shown once while the permission stays missing. A
 * permission result with the matching request code also sets the flag.
 */
package com.quaredex.book.ui.activities

import adapters.ActionHandler

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import com.google.firebase.auth.FirebaseAuth
import com.quaredex.book.R
import com.quaredex.book.ui.App

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.listeners.DispatchClickListener

import app.callbacks3.BaseActivity
import app.callbacks3.ClickActionListener

open class BaseMediaActivity : BaseActivity() {
    /**
     * Request code that onRequestPermissionsResult matches against; the result is ignored unless a
     * permission request was made with this same code.
     */
    val permissionRequestCode = 1
    var alertDialog: AlertDialog? = null
    /**
     * Set after the dialog is shown and cleared once the permission is granted, so only the first
     * missing-permission resume shows a dialog.
     */
    var dialogShown = false
    /**
     * Read once when the activity object is constructed; it does not follow later sign-in or
     * sign-out.
     */
    var signedIn =
        FirebaseAuth.getInstance().currentUser != null
    override val logTag = "BaseActivity"

    /**
     * Hook for subclasses, called on every resume where the permission is missing, even when
     * dialogShown stopped the dialog from being shown again.
     */
    open fun onPermissionDialogShown() {
        /* no-op */
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only results for this request code are handled, and only these are passed to super;
        // results for other codes are dropped silently.
        if (requestCode == permissionRequestCode) {
            // Only the first grant result is checked, and an empty array (a cancelled request)
            // counts as not granted; a denial leaves the flag unchanged rather than setting it
            // false.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                App.micPermissionGranted.value = true
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        val isRecordAudioGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        val isRecordAudioGranted2 = ContextCompat.checkSelfPermission(
            this, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        if (!isRecordAudioGranted || !isRecordAudioGranted2) {
            val actionHandler = ActionHandler(this, 14)
            //handle permission missing

            val inflater = LayoutInflater.from(this)
            // The view is inflated without a parent because the dialog becomes its host through
            // setView.
            val contentView = inflater.inflate(R.layout.alert_dialog_custom, null, false)

            val titleTopTextView = contentView.findViewById<TextView>(R.id.tv_alert_dialog_title)!!
            val descriptionTextview =
                contentView.findViewById<TextView>(R.id.tv_alert_dialog_description)!!
            val positive = contentView.findViewById<Button>(R.id.btn_alert_dialog_positive)!!
            val negative = contentView.findViewById<Button>(R.id.btn_alert_dialog_negative)!!

            titleTopTextView.text =
                getString(R.string.required_permission_onboarding_mic_manual_access_instructions_title)
            descriptionTextview.text =
                getString(R.string.required_permission_onboarding_description)



            negative.text =
                getString(R.string.read_mic_permission_permission_refusal_return_to_library_button_label)



            negative.setOnClickListener(
                DispatchClickListener(
                    actionHandler,
                    26
                )
            )

            val alertDialogBuilder =
                AlertDialog.Builder(this, R.style.WrapContentDialog).setView(contentView)
            // Back presses and outside taps cannot close the dialog, so the two buttons are the
            // only way to leave it.
            alertDialogBuilder.setCancelable(false)

            val dialog = alertDialogBuilder.create()

            positive.text = getString(R.string.all_continue)

            positive.setOnClickListener(
                ClickActionListener(
                    13,
                    dialog,
                    actionHandler
                )
            )

            // A transparent window background lets the custom layout draw its own background and
            // shape.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            if (dialogShown.not()) {
                // Only the dialog that is actually shown is kept, so a later grant dismisses that
                // dialog and not the unused ones built on later resumes.
                alertDialog = dialog
                dialog.show()
                dialogShown = true
            }
            onPermissionDialogShown()
        } else {
            val microphoneStatus = App.micPermissionGranted
            // Writes only when the value is not already true (false or null), so repeated resumes
            // do not reassign it.
            if (microphoneStatus.value != true) {
                microphoneStatus.value = true
            }
            try {
                // Clearing the flag first means that if the permission is later revoked, the next
                // resume shows a fresh dialog; a failure while dismissing is logged and not
                // rethrown.
                dialogShown = false
                alertDialog?.dismiss()
            } catch (exception: Exception) {
                Log.e(logTag, "Error dismissing microphone alert $exception")
            }
        }
    }
}
