/*
 * Hosts an account details view and an edit view as fragments in two containers. showScreen adds
 * the details fragment on first creation. The edit button adds the edit fragment on the back
 * stack, slides the details off to the left and morphs the close icon into a back arrow. Back
 * press while the edit fragment exists reverses the title, button, slide and icon, then pops the
 * back stack. Otherwise back press leaves the activity.
 */
package com.quaredex.book.ui.activities.mvvm

import account.AccountManagementViewModel
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.quaredex.book.R
import app.callbacks3.BaseActivity
import app.databinding.AbstractAccountManagementBinding
import extensions.resetLayout
import account.ui.AccountDetailsFragment
import account.ui.EditAccountDetailsFragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

class AccountManagementActivity : BaseActivity() {
    companion object {
        const val UNSET_VALUE = 0
    }

    internal lateinit var binding: AbstractAccountManagementBinding
    lateinit var accountManagementViewModel: AccountManagementViewModel
    private val fragmentManager: FragmentManager = supportFragmentManager

    var isAnimating: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_account_management
        )

        accountManagementViewModel = ViewModelProvider(this).get()

        binding.backArrowIcon.setOnClickListener { onBackPressed() }
        binding.editButton.setOnClickListener { showScreen("editAccountDetails") }
        binding.toolbarLayout.layoutTransition.run {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        binding.detailsLayout.layoutTransition.run {
            enableTransitionType(LayoutTransition.CHANGING)
        }

        // Only on first creation; after recreation the fragment manager restores added fragments,
        // so adding again would stack a second copy.
        if (savedInstanceState == null) {
            showScreen("accountDetails")
        }
    }

    override fun onResume() {
        super.onResume()
        // Failures while resetting the layout are ignored
        try {
            (binding.root.rootView as ViewGroup).resetLayout()
        } catch (e: Exception) {
        }
        // isAnimating is cleared on every resume, whatever set it.
        isAnimating = false
    }

    override fun onBackPressed() {
        // Matches the tag given when showScreen adds the edit fragment.
        val editAccountDetailsFragment = fragmentManager.findFragmentByTag("editAccountDetails")

        if (editAccountDetailsFragment != null) {
            applyHierarchyBackAnimation()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Names other than the two handled here do nothing.
     */
    fun showScreen(screenName: String) {
        when (screenName) {
            "accountDetails" -> {
                fragmentManager.commit {
                    // Added without a tag or back stack entry, so back press never removes it.
                    add(binding.accountDetailsFragment.id, AccountDetailsFragment())
                }
            }
            "editAccountDetails" -> {
                binding.run {
                    editButton.visibility = View.GONE
                    titleText.text = getString(R.string.edit_account_details_title)

                    val backArrowAnimation = AnimatedVectorDrawableCompat.create(
                        this@AccountManagementActivity,
                        R.drawable.animation_close_to_back_arrow
                    )!!

                    // Moves the details fully past the left edge; for example, a root 1080 px wide
                    // gives -1080.
                    accountDetailsFragment.animate().translationX(-root.width.toFloat())

                    backArrowIcon.run {
                        setImageDrawable(backArrowAnimation)
                        backArrowAnimation.start()
                    }

                }

                // The last two animators are the pop pair, which run when
                // applyHierarchyBackAnimation pops this transaction.
                fragmentManager.commit {
                    setCustomAnimations(
                        R.animator.slide_right_in,
                        R.animator.slide_left_out,
                        R.animator.slide_left_in,
                        R.animator.slide_right_out
                    )

                    add(
                        binding.editDetailsFragment.id,
                        EditAccountDetailsFragment(),
                        "editAccountDetails"
                    )

                    // This entry lets popBackStack remove the edit fragment.
                    addToBackStack("editAccountDetails")
                }
            }
        }
    }

    // ===============================================================
    // Back navigation animation
    // ===============================================================
    private fun applyHierarchyBackAnimation() {
        binding.run {
            titleText.text = getString(R.string.account_management_my_account)
            editButton.visibility = View.VISIBLE

            val animateDrawable = AnimatedVectorDrawableCompat.create(
                this@AccountManagementActivity,
                R.drawable.animation_back_arrow_to_close
            )!!

            backArrowIcon.setImageDrawable(animateDrawable)
            // Translation 0 brings the details back from the offset set in showScreen.
            accountDetailsFragment.animate().translationX(0f)
            animateDrawable.start()
        }

        fragmentManager.popBackStack()
    }
}
