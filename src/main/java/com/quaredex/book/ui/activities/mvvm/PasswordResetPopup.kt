/*
 * Shows the password reset form as a popup-style activity: transparent background, 85% of the
 * window width, and it closes on an outside touch. The InputPopupViewModel is bound to the layout,
 * and its email LiveData enables Continue only when non-blank. The email is prefilled from an
 * extra, and the texts change when the popup is opened for the deprecation alert. Closing adds a
 * slide animation.
 */
package com.quaredex.book.ui.activities.mvvm

import android.animation.LayoutTransition
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.quaredex.book.R
import app.analytics.PasswordResetClickListener
import app.callbacks3.BaseActivity
import app.databinding.InputPopupBinding
import passwordreset.InputPopupViewModel

class PasswordResetPopup : BaseActivity() {
    companion object {
        const val UNSET_VALUE = 0
    }

    lateinit var passwordResetBinding: InputPopupBinding

    lateinit var passwordResetViewModel: InputPopupViewModel

    var isSubmitting = false

    override fun finish() {
        super.finish()
        // Calling it after super.finish applies these animations to this activity's exit.
        overridePendingTransition(R.animator.slide_up, R.animator.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(R.style.AppTheme)
        passwordResetBinding = DataBindingUtil.setContentView(
            this,
            R.layout.popup_password_reset
        )

        val isFacebookDeprecation = intent.getBooleanExtra(
            "is_facebook_deprecation_alert",
            false
        )


        // Lock the orientation to portrait, except on Android 8.0
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        passwordResetBinding.clInputContainer.layoutTransition.run {
            enableTransitionType(LayoutTransition.CHANGING)
        }

        window?.apply { setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT)) }

        // On API 30 and later, system bar insets are subtracted from the window bounds; older
        // versions use the display width. For example, a 1080 px bound with no side insets gives
        // 1080.
        val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }

        // Scales to 85%: 1080 × 0.85 = 918.0, truncated to 918 px wide.
        window.setLayout((width * 0.85).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
        setFinishOnTouchOutside(true)

        passwordResetViewModel = ViewModelProvider(this).get()

        passwordResetBinding.mState = passwordResetViewModel

        passwordResetBinding.btnCancel.setOnClickListener(PasswordResetClickListener(this, 0))
        // The listener checks the e-mail and sends the request; once a reset was sent, Continue
        // closes the popup.
        passwordResetBinding.btnContinue.setOnClickListener(PasswordResetClickListener(this, 1))

        // Null or blank input disables Continue; the observer also fires with the current value
        // once the activity starts.
        passwordResetViewModel.email.observe(this) { email ->
            passwordResetBinding.btnContinue.isEnabled = !email.isNullOrBlank()
        }

        // With no extra, email keeps the view model's initial value.
        intent.getStringExtra("password_reset_user_email")?.also { passwordResetViewModel.email.value = it }

        if (isFacebookDeprecation) {
            passwordResetBinding.tvTitle.text = getString(R.string.facebook_deprecation_password_reset_title)
            passwordResetBinding.tvDescription.text = getString(R.string.facebook_deprecation_password_reset_description)
        }
    }
}
