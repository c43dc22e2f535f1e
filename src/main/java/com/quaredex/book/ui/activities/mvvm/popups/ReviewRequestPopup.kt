/*
 * Asks the user to review the app from a floating, portrait-only popup 70% of the screen wide.
 * onCreate wires the two buttons to ReviewRequestClickListener instances and starts the Google
 * Play in-app review request, whose completion goes to a TaskCompleteListener. handleReviewFailure
 * opens the store page instead, and onDestroy records the review as requested whenever the
 * activity is destroyed.
 */
package com.quaredex.book.ui.activities.mvvm.popups

import app.databinding.DualButtonBaseBinding

import app.callbacks3.TaskCompleteListener
import app.callbacks3.BaseActivity

import app.ui.listeners2.ReviewRequestClickListener

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.databinding.DataBindingUtil

import com.quaredex.book.R
import com.quaredex.book.data.db.User

class ReviewRequestPopup : BaseActivity() {

    lateinit var reviewRequestBinding: DualButtonBaseBinding
    lateinit var reviewManager: ReviewManager
    /**
     * Starts as null, so any code that reads it must handle the case where it is absent.
     */
    var reviewRequester: ReviewInfo? = null

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.animator.slide_up,
            R.animator.slide_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        reviewRequestBinding = DataBindingUtil.setContentView(
            this,
            R.layout.popup_review_request
        )

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()
        val screenWidth: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets =
                windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                )
            windowManager.currentWindowMetrics.bounds.width() - insets.left - insets.right
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }

        // Same 70% width rule: a usable width of 720 px gives 504 px.
        window.setLayout((.7 * screenWidth).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setFinishOnTouchOutside(true)

        reviewRequestBinding.primaryButton.setOnClickListener(
            ReviewRequestClickListener(
                this,
                0
            )
        )
        // The secondary button's listener differs from the primary's only by its integer argument.
        reviewRequestBinding.secondaryButton.setOnClickListener(
            ReviewRequestClickListener(
                this,
                1
            )
        )

        // applicationContext is a platform type coming from Java, so the elvis operator falls back
        // to the activity itself if it returns null.
        val context: Context = applicationContext ?: this
        reviewManager = ReviewManagerFactory.create(context)
        // requestReviewFlow returns a Task of ReviewInfo. The cast lets a listener built for
        // Task<Any?> attach, and because generics are erased it performs no runtime check.
        @Suppress("UNCHECKED_CAST")
        (reviewManager.requestReviewFlow() as Task<Any?>).addOnCompleteListener(
            TaskCompleteListener(
                this,
                2
            )
        )
    }

    /**
     * Runs on every destroy, including after a tap outside the window, so the flag is set even if
     * the user never pressed either button.
     */
    override fun onDestroy() {
        //mark the review as requested when the screen is destroyed
        User.setReviewRequested(this, true)
        super.onDestroy()
    }

    /** Without an in-app review the store page is where the user can rate the app. */
    fun handleReviewFailure() {
        openPlayStore()
    }

    companion object {
        const val defaultValue = 0
    }
}
