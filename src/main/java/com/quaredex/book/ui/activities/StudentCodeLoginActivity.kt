package com.quaredex.book.ui.activities

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.View
import app.callbacks3.BaseActivity
import app.callbacks3.ClickActionListener
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith
import app.databinding.StudentCodeLoginBaseBinding
import app.prinetix.AlertDialogs
import app.prinetix.SessionManager
import app.listeners.DispatchClickListener

class StudentCodeLoginActivity : BaseActivity() {

    companion object {
        /**
         * Logs RevenueCat in as the default student of the user's first classroom, if there is one
         */
        @JvmStatic
        fun logInDefaultStudent(activity: StudentCodeLoginActivity) {
            // The first classroom and the first key of its defaultStudent are used. If any step is
            // null or empty, nothing is logged out or logged in and no callback fires.
            val studentId = User.premiumStatus?.classrooms?.firstOrNull()
                ?.defaultStudent?.keys?.firstOrNull()
            if (studentId != null) {
                // Logging out first means the student id replaces whatever RevenueCat user was
                // active.
                Purchases.sharedInstance.logOut()
                // A failure is the screen's network error; on success RevenueCat knows the student,
                // and the sign-in itself moves the screen on.
                Purchases.sharedInstance.logInWith(
                    studentId,
                    { activity.showNetworkError() },
                    { _, _ -> }
                )
            }
        }
    }

    lateinit var studentCodeLoginBinding: StudentCodeLoginBaseBinding


    /**
     * This signs out the app session and RevenueCat before showing the dialog, so the user is left
     * signed out.
     */
    fun showNetworkError() {
        // Sign the user out and log out of RevenueCat
        SessionManager.signOutEverything(this)
        Purchases.sharedInstance.logOut()

        // Hide the spinner and show an error dialog
        studentCodeLoginBinding.progressBar.visibility = View.INVISIBLE
        AlertDialogs.createInfoDialog(
            this, getString(R.string.all_generic_error_title),
            getString(R.string.student_login_check_network), true
        ).show()

    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout
        studentCodeLoginBinding = StudentCodeLoginBaseBinding.inflate(layoutInflater)
        setContentView(studentCodeLoginBinding.root)

        // Force logout of anything currently signed in
        SessionManager.signOutEverything(this)

        markSessionInactive()
        configurePurchases()

        // Retrieve the access code and classroom name from the intent
        val accessCode: String? = intent.getStringExtra("accessCode")
        // A missing or empty classroom name falls back to the default room name.
        val roomName: String? =
            if (intent.getStringExtra("classroomName").isNullOrEmpty())
                getString(R.string.subscription_manage_classroom_default_room_name)
            else intent.getStringExtra("classroomName")

        // Configure listeners and binding variables
        studentCodeLoginBinding.toolbarBinding.title.text = ""
        studentCodeLoginBinding.toolbarBinding.toolbar.setNavigationOnClickListener(
            DispatchClickListener(
                this,
                6
            )
        )
        studentCodeLoginBinding.roomNameText.text = roomName
        // The listener is attached even when accessCode is null.
        studentCodeLoginBinding.continueButton.setOnClickListener(ClickActionListener(0, accessCode, this))

        // Without an access code there is nothing to log in with
        if (accessCode.isNullOrEmpty()) {
            showNetworkError()
        }
    }


    public override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(this@StudentCodeLoginActivity, "classroom_login")
    }

}
