/*
 * Handles taps on the start screen. Modes 0 and 1 ask the fragment to show the login or sign-up
 * options. Any other mode opens the DynamicLinkPopup activity over a blurred snapshot of the
 * screen, sliding it up when the host is an AuthActivity.
 */
package app.auth.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.blur.BlurOverlay
import app.prinetix.DeviceUtils
import com.quaredex.book.R
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.mvvm.popups.DynamicLinkPopup
import com.quaredex.book.ui.fragments.mvvm.auth.StartAuthFragment

internal class StartAuthClickListener(
    fragment: StartAuthFragment,
    private val mode: Int
) : View.OnClickListener {
    private val fragment: StartAuthFragment
    override fun onClick(view: View?) {
        when (mode) {
            // showLoginOptions(true) gives the login options and false the sign-up ones.
            SHOW_LOGIN_OPTIONS -> fragment.showLoginOptions(true)
            SHOW_SIGNUP_OPTIONS -> fragment.showLoginOptions(false)
            else -> {
                // Prevent opening a repeat popup
                if (!fragment.blurActive) {
                    // Set before the popup opens so further taps do nothing; this class never
                    // clears it.
                    fragment.blurActive = true
                    val contentView: View?
                    contentView = fragment.view
                    if (contentView != null) {
                        // The tint depends on the theme: dark mode gets a faint white wash with
                        // alpha 5 and light mode a darker tint with alpha 25, both fading in over
                        // 500 ms.
                        if (DeviceUtils.isDarkMode(fragment.context)) {
                            BlurOverlay(fragment.context)
                                .setColor(Color.argb(5, 255, 255, 255))
                                .setAsyncProcessing(true)
                                .setFadeIn(true)
                                .setFadeDuration(500)
                                .captureBlur((contentView.rootView as ViewGroup))
                        } else {
                            // darker default
                            BlurOverlay(fragment.context)
                                .setColor(Color.argb(25, 24, 44, 56))
                                .setAsyncProcessing(true)
                                .setFadeIn(true)
                                .setFadeDuration(500)
                                .captureBlur((contentView.rootView as ViewGroup))
                        }
                    }

                    // Create an intent to launch the popup overlay
                    val intent: Intent? = Intent(fragment.context, DynamicLinkPopup::class.java)
                    // The intent carries no extras; if the fragment view was missing, the popup
                    // opens without blur.
                    fragment.startActivity(intent!!)
                    // Slide in animator
                    val activity: Activity? = fragment.activity
                    // The transition override follows startActivity directly so it applies to this
                    // launch.
                    if (activity is AuthActivity) {
                        (activity as AuthActivity?)?.overridePendingTransition(
                            R.animator.slide_up,
                            R.animator.slide_down
                        )
                    }
                }
            }
        }
    }

    companion object {
        private val SHOW_LOGIN_OPTIONS: Int = 0
        private val SHOW_SIGNUP_OPTIONS: Int = 1
    }

    init {
        this.fragment = fragment
    }
}
