/*
 * Shows an explanatory popup as a floating, portrait-only activity 85% of the screen wide that
 * closes on an outside tap. onCreate binds the layout, sizes the window, wires the toolbar's
 * navigation button to a DispatchClickListener, makes links in the action text tappable and sets
 * the header title. For students and teachers it then overwrites the value and label texts with
 * classroom versions; for everyone else the layout's own texts remain.
 */
package com.quaredex.book.ui.activities.mvvm.popups

import app.listeners.DispatchClickListener

import app.databinding.BaseTextViewsBinding

import app.callbacks3.BaseActivity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.databinding.DataBindingUtil

import com.quaredex.book.R
import com.quaredex.book.data.db.User

class DranoNexExplainedPopup : BaseActivity() {

    lateinit var dranoNexExplainedBinding: BaseTextViewsBinding

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.animator.slide_up,
            R.animator.slide_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dranoNexExplainedBinding = DataBindingUtil.setContentView(
            this,
            R.layout.popup_community_picks_explained
        )
        // Skipped only on API 26, where the orientation is not fixed by this activity.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()
        val screenWidth: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets =
                windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                )
            // From API 30 the width comes from the current window bounds minus the left and right
            // system-bar insets, counted even while the bars are hidden. Older releases read the
            // deprecated display metrics, with no inset subtraction.
            windowManager.currentWindowMetrics.bounds.width() - insets.left - insets.right
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }

        window.setLayout((.85 * screenWidth).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setFinishOnTouchOutside(true)

        // The listener receives this activity and the integer 7; what it does with them is decided
        // inside DispatchClickListener.
        dranoNexExplainedBinding.headerView.toolbar.setNavigationOnClickListener(
            DispatchClickListener(
                this,
                7
            )
        )

        // Without LinkMovementMethod, link spans in this text would be drawn but would not respond
        // to taps.
        dranoNexExplainedBinding.actionText.movementMethod = LinkMovementMethod.getInstance()

        dranoNexExplainedBinding.headerView.title.text =
            resources.getString(R.string.community_picks_about_title_bar_about_picks)
        //if user is a student or teacher, the message will be slightly different
        if (User.isStudent() || User.isTeacher()) {
            //set the value text
            dranoNexExplainedBinding.valueText.text =
                resources.getString(R.string.community_picks_about_get_more_votes_classroom_title)
            //set the label/body text
            dranoNexExplainedBinding.labelText.text =
                resources.getString(R.string.community_picks_about_get_more_votes_classroom_description)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
