/*
 * Runs a code-redemption popup for a dynamic link as a floating, portrait-only activity whose
 * views follow a DynamicLinkViewModel. The view model is bound into the layout and observed.
 * Progress, Success and Error states call showInputState, showSuccessState and showErrorState to
 * toggle view visibility and texts, while an EsResponseReceived state sends an analytics event
 * through logDynamicLinkEvent. The cancel and continue buttons each get their own
 * DynamicLinkClickListener with a different integer. The binding and view model must be assigned
 * in onCreate before any of these methods touch them.
 */
package com.quaredex.book.ui.activities.mvvm.popups

import com.quaredex.book.data.db.Event
import app.databinding.DynamicLinkPopupBinding

import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue

import app.callbacks3.BaseActivity

import app.ui.listeners2.DynamicLinkClickListener

import app.dynamiclink.DynamicLinkViewModel

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import android.animation.LayoutTransition
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import com.quaredex.book.R
import com.quaredex.book.data.db.User

class DynamicLinkPopup : BaseActivity() {

    lateinit var redeemCodePopupBinding: DynamicLinkPopupBinding
    lateinit var dynamicLinkPopupViewModel: DynamicLinkViewModel
    var codeSubmitted = false

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.animator.slide_up,
            R.animator.slide_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so that the inflated views take this theme.
        setTheme(R.style.AppTheme)
        redeemCodePopupBinding = DataBindingUtil.setContentView(
                this,
                R.layout.popup_dynamic_link
        )

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Lets the input container animate its own size changes when the state methods below show
        // or hide its children.
        redeemCodePopupBinding.clInputContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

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

        window.setLayout((.85 * screenWidth).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setFinishOnTouchOutside(true)

        // ViewModelProvider returns the same instance across configuration changes, so the
        // observed state survives recreation.
        dynamicLinkPopupViewModel =
            ViewModelProvider(this)[DynamicLinkViewModel::class.java]

        redeemCodePopupBinding.mDynamicLinkState = dynamicLinkPopupViewModel

        redeemCodePopupBinding.btnCancel.setOnClickListener(
            DynamicLinkClickListener(
                this,
                0
            )
        )
        redeemCodePopupBinding.btnContinue.setOnClickListener(
            DynamicLinkClickListener(
                this,
                1
            )
        )

        // The observer is tied to this activity's lifecycle: it fires only while the activity is
        // at least started and is removed on destroy.
        dynamicLinkPopupViewModel.stateLiveData.observe(this) {
            when (it) {
                is DynamicLinkViewModel.State.Success -> {
                    showSuccessState()
                }
                is DynamicLinkViewModel.State.Error -> {
                    showErrorState()
                }
                is DynamicLinkViewModel.State.Progress -> {
                    showInputState()
                }
                is DynamicLinkViewModel.State.EsResponseReceived -> {
                    logDynamicLinkEvent(
                        it.esResponse(),
                        it.esResponse() == "Subscription activation successful from redeem code."
                    )
                }
            }
        }
    }

    fun showSuccessState() {
        //hide the progress views
        redeemCodePopupBinding.clProgressBarContainer.visibility = View.GONE
        redeemCodePopupBinding.imgIcon.visibility = View.INVISIBLE

        //make these invisible
        redeemCodePopupBinding.tilInputContainer.visibility = View.GONE
        redeemCodePopupBinding.btnCancel.visibility = View.GONE
        redeemCodePopupBinding.tvDescription.visibility = View.GONE
        redeemCodePopupBinding.lavSuccess.visibility = View.GONE

        //make success views visible
        redeemCodePopupBinding.lavFailure.visibility = View.VISIBLE
        redeemCodePopupBinding.tvTitle.text = getString(R.string.dynamic_link_success_press_ok)
        redeemCodePopupBinding.btnContinue.text = getString(R.string.all_ok)
    }

    /**
     * Leaves the title and buttons as they are; only the progress views, lavSuccess and the
     * input's error text change.
     */
    fun showErrorState() {
        //hide the progress views
        redeemCodePopupBinding.clProgressBarContainer.visibility = View.GONE
        redeemCodePopupBinding.imgIcon.visibility = View.INVISIBLE

        redeemCodePopupBinding.lavSuccess.visibility = View.VISIBLE
        val errorMessage =
            getString(R.string.dynamic_link_code_error_notice)
        redeemCodePopupBinding.tilInputContainer.error = errorMessage
    }

    /**
     * Does not clear the error text that showErrorState set on the input container.
     */
    fun showInputState() {
        redeemCodePopupBinding.lavSuccess.visibility = View.GONE
        redeemCodePopupBinding.imgIcon.visibility = View.VISIBLE
        redeemCodePopupBinding.clProgressBarContainer.visibility = View.VISIBLE
    }

    /**
     * errorMessage receives the whole server response, even when that response reports success.
     * Properties are collected in insertion order and then tracked as one event named
     * dynamic_link.
     */
    fun logDynamicLinkEvent(
        errorMessage: String,
        isSubscriptionSuccessful: Boolean
    ) {
        val source = AnalyticsTracker.currentScreen

        val dynamicLinkUrl = dynamicLinkPopupViewModel.dynamicLinkUrl.toString()

        val premiumPass = User.premiumPass

        // With no premium pass, the safe call yields null and toString turns it into the text
        // "null", so both provider properties are still sent.
        val eventProperties = mutableMapOf(
            "dynamic_link_url" to StringValue(dynamicLinkUrl),
            "succeeded" to BooleanValue(isSubscriptionSuccessful),
            "error_message" to StringValue(errorMessage),
            "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
            "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString())
        )

        //add premium site analytics property items to event properties
        User.premiumStatus?.premiumSite?.analyticsPayload?.forEach { (key, value) ->
            eventProperties[key] = StringValue(value.toString())
        }

        // Payload entries are written after the fixed keys, so a payload key such as succeeded
        // would overwrite the fixed value before the event is tracked.
        AnalyticsTracker.trackEvent(Event(
            "dynamic_link",
            eventProperties
        ))

    }

    companion object {
        const val defaultValue = 0
    }
}
