/*
 * Shows a premium pass key request popup as a floating, portrait-only activity 70% of the screen
 * wide, backed by a RedeemPassViewModel. onCreate binds the layout, sizes the window and binds the
 * view model into the layout. It then gives the continue and cancel buttons separate
 * PremiumPassKeyClickListener instances with different integers. The screen name and HTTP status
 * constants are instance properties, fixed when the activity is constructed.
 */
package com.quaredex.book.ui.activities.mvvm.popups

import app.databinding.BaseRedeemPassBinding

import app.callbacks3.BaseActivity

import app.ui.listeners2.PremiumPassKeyClickListener

import app.premiumpass.RedeemPassViewModel

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.quaredex.book.R

class PremiumPassKeyRequestPopup : BaseActivity() {

    lateinit var premiumPassKeyRequestDataBinding: BaseRedeemPassBinding
    lateinit var premiumPassKeyRequestViewModel: RedeemPassViewModel

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.animator.slide_up,
            R.animator.slide_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate but before setContentView, so it still affects the inflated
        // layout.
        setTheme(R.style.AppTheme)

        premiumPassKeyRequestDataBinding = DataBindingUtil.setContentView(
            this,
            R.layout.popup_admin_premium_pass_key_request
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

        // At 70% width, a 1080 px usable width gives (0.7 × 1080).toInt() = 756 px, narrower than
        // the 85% popups; the height wraps the content.
        window.setLayout((.7 * screenWidth).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A touch outside the window finishes the activity through finish, so the slide-out
        // animation also runs in that case.
        setFinishOnTouchOutside(true)

        // Must come before the binding assignment below, because reading this lateinit property
        // before it is set throws.
        premiumPassKeyRequestViewModel =
            ViewModelProvider(this)[RedeemPassViewModel::class.java]

        premiumPassKeyRequestDataBinding.viewModel = premiumPassKeyRequestViewModel

        // Both listeners hold this activity and are told apart only by their integer argument.
        premiumPassKeyRequestDataBinding.continueButton.setOnClickListener(
            PremiumPassKeyClickListener(
                this,
                0
            )
        )

        premiumPassKeyRequestDataBinding.cancelButton.setOnClickListener(
            PremiumPassKeyClickListener(
                this,
                1
            )
        )

    }

    /**
     * The screen name for this popup.
     */
    val screenName: String = "Premium Pass Key Request"

    /**
     * The server response code when the user credential is unauthorized
     */
    val unauthorizedCode: Int = 401

    /**
     * The server response code when the user has exceeded the call limit
     */
    val tooManyRequestsCode: Int = 429

    companion object {
        const val defaultValue = 0
    }
}
