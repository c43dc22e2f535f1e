/*
 * Shows an account-deletion popup as a narrow floating activity that hosts one fragment at a time.
 * On first creation it reads the user's renewal state to pick the starting fragment.
 * switchFragment puts a fragment into the binding's container, and goBack chooses an animated
 * replace over a plain add. The binding field must be set in onCreate before switchFragment runs,
 * since both branches read its container id.
 */
package com.quaredex.book.ui.activities.mvvm.popups

import app.databinding.FragmentHostBaseBinding
import app.callbacks3.BaseActivity
import accountdeletion.AccountDeletionConfirmationFragment
import accountdeletion.AccountDeletionSubscriptionFragment

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

import com.quaredex.book.R
import com.quaredex.book.data.db.User

class AccountDeletionPopup : BaseActivity() {

    lateinit var accountDeletionBinding: FragmentHostBaseBinding
    /**
     * Read once when the activity is constructed and reused by every switchFragment call.
     */
    private val fragmentManager: FragmentManager =
        supportFragmentManager

    override fun finish() {
        super.finish()
        // The slide animation is applied right after super.finish, so it replaces the default exit
        // transition for this close.
        overridePendingTransition(
            R.animator.slide_up,
            R.animator.slide_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        accountDeletionBinding = DataBindingUtil.setContentView(
            this,
            R.layout.popup_account_deletion
        )
        onContentViewSet()

        // Every API level except 26 locks the popup to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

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

        // Width is 85% of the usable screen width, truncated: 1080 px wide with no side insets
        // gives (0.85 × 1080).toInt() = 918 px, and the height follows the content.
        window.setLayout((.85 * screenWidth).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setFinishOnTouchOutside(true)

        //if the subscription will renew we show the subscription fragment, otherwise the confirmation fragment
        // (on recreation the fragment manager restores the one shown)
        if (savedInstanceState == null) {
            if (User.premiumSubscriptionWillRenew())
                switchFragment(AccountDeletionSubscriptionFragment(), false)
            else
                switchFragment(AccountDeletionConfirmationFragment(), false)
        }
    }

    /**
     * With goBack true, whatever is in the container is replaced, with slide animations. With
     * false, the fragment is added without animation and any existing fragment stays in place.
     * Neither commit calls addToBackStack, so Back does not return to an earlier fragment.
     */
    fun switchFragment(fragment: Fragment, goBack: Boolean) {
        if (goBack) {
            fragmentManager
                .commit {
                    setCustomAnimations(
                        R.animator.slide_right_in,
                        R.animator.slide_left_out
                    )
                    replace(
                        accountDeletionBinding.fragmentContainer.id,
                        fragment
                    )
                }
        } else {
            fragmentManager
                .commit {
                    add(accountDeletionBinding.fragmentContainer.id, fragment)
                }
        }

    }

}
