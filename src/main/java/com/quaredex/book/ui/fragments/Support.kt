package com.quaredex.book.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.quaredex.book.R
import com.quaredex.book.data.db.User

/**
 * Mails to customer service from the settings screen. The subject carries User.uid so the message
 * identifies the account; with no mail app a toast says how to reach support.
 */
object Support {
    fun sendSupportEmail(activity: Activity) =
        send(activity, activity.getString(R.string.support_email_subject, User.uid), activity.getString(R.string.support_email_body))

    fun sendSuggestionEmail(activity: Activity) =
        send(activity, activity.getString(R.string.suggest_book_email_subject, User.uid), activity.getString(R.string.suggest_book_email_body))

    private fun send(activity: Activity, subject: String, body: String) {
        val emailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", activity.getString(R.string.support_customer_service_email), null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)
        try {
            activity.startActivity(
                Intent.createChooser(emailIntent, activity.getString(R.string.support_email_app_selection)))
        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.support_email_us), Toast.LENGTH_LONG).show()
        }
    }
}
