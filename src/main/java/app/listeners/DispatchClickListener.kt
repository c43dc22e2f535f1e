/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the integer kind
 * picks a branch in onClick, and target is cast to the type that branch expects, so pairing a kind
 * with the wrong target throws a ClassCastException only when the view is clicked. Branches cover
 * navigation, closing screens, toggling an edit mode, a microphone permission check, sign-out
 * after account deletion and saving profile edits. Several branches hand their result to callback
 * objects built from a target and a number, or report to AnalyticsTracker, so the work finishes
 * outside this class. Any kind not listed falls to the else branch, which treats target as an
 * ActionHandler and calls its onConfirm.
 */
package app.listeners

import android.content.pm.PackageManager
import adapters.ActionHandler
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.IntValue
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import app.ebook.HomeFragmentCallback
import app.prinetix.AlertDialogs
import app.prinetix.DialogCallbacks
import app.ui.adapters.SubscriptionProductViewHolder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth
import androidx.navigation.fragment.findNavController
import app.prinetix.SessionManager
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.data.db.userRole.UserRoleApiClass
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.StudentCodeLoginActivity
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.popups.AccountDeletionPopup
import com.quaredex.book.ui.activities.mvvm.popups.DranoNexExplainedPopup
import com.quaredex.book.ui.fragments.HomeFragment
import com.quaredex.book.ui.fragments.mvvm.auth.LoginAuthFragment
import accountdeletion.AccountDeletionResultFragment
import account.ui.EditAccountDetailsFragment
import holders.LayoutEndViewHolder
import app.ebook.OnboardingFragment
import onboarding.IntroOnboardingFragment
import onboarding.UserRolesFragment
import app.ebook.OnboardingWelcomeFragment
import app.ebook.WebViewFragment
import app.ebook.DownloadsFragment
import app.subscription.ClassroomSubscriptionFragment
import app.subscription.SubscriptionPurchaseHomeFragment

/**
 * Handles clicks for several unrelated views in one listener: [kind] selects the
 * operation and [target] is the object it acts on.
 */
class DispatchClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Pairs a NavController with kind 5, so onClick takes the navigate-up branch with the
     * controller as target.
     */
    constructor(navController: androidx.navigation.NavController, configuration: androidx.navigation.ui.AppBarConfiguration) : this(navController, 5)

    /**
     * Each branch casts target itself with no type check.
     */
    override fun onClick(view: View) {
        when (kind) {
            // NavigationUI's up button: the library's navigateUp stands for the inlined body.
            5 -> (target as androidx.navigation.NavController).navigateUp()
            // Asks before leaving the student code login: continue finishes the activity, and
            // cancel does nothing, which leaves the user on the screen.
            6 -> {
                val activity = target as StudentCodeLoginActivity
                AlertDialogs.createAlertDialog(
                    activity,
                    activity.getString(R.string.student_login_cancel_title_text),
                    activity.getString(R.string.student_login_cancel_warning_text),
                    activity.getString(R.string.all_continue), activity.getString(R.string.all_cancel),
                    true,
                    object : DialogCallbacks {
                        override fun onConfirm() = activity.finish()
                        override fun onCancel() {}
                    },
                    true
                ).show()
            }
            // Closes the popup activity given as target.
            7 -> (target as DranoNexExplainedPopup).finish()
            11 -> {
                val v = target as LayoutEndViewHolder
                // When recyclerView is null the scroll is skipped, but the layout_end tap event is
                // still recorded.
                v.recyclerView?.smoothScrollToPosition(0)
                AnalyticsTracker.trackEvent(Event("layout_end", mapOf(Pair("button_tap", BooleanValue(true)))))
            }
            12 -> {
                // The holder's onClick lambda gets the row only when row is non-null; with no row
                // the click does nothing.
                val v = target as SubscriptionProductViewHolder
                v.row?.let { tag ->
                    v.onClick.invoke(tag)
                }
            }
            // Toggles the downloads edit mode from one button, for example leaving edit mode with
            // 3 items selected logs download_mass_delete with count 3 and then empties the
            // selection.
            13 -> {
                val v = target as DownloadsFragment
                if (v.downloadsAdapter.editMode) {
                    v.exitEditMode()
                    if (v.selectedItems.isNotEmpty()) {
                        // No event is logged when nothing was selected.
                        AnalyticsTracker.trackEvent(Event("download_mass_delete", mapOf(Pair("count", IntValue(v.selectedItems.size)))))
                        v.selectedItems.clear()
                    }
                } else {
                    // Entering edit mode sets the flag, rebinds every row with
                    // notifyDataSetChanged so the rows redraw for edit mode, and relabels the
                    // button with the done text.
                    v.downloadsAdapter.editMode = true
                    v.downloadsAdapter.notifyDataSetChanged()
                    v.downloadsBinding.btnEdit.text = v.getString(R.string.all_done)
                }
            }
            14 -> {
                val v = target as HomeFragment
                // The spinner is set before the refresh starts so it shows while it runs.
                v.homeBinding.swipeRefreshLayout.isRefreshing = true
                // The refresh result goes to HomeFragmentCallback built with the fragment and 2.
                LayoutContentRepository.checkForUpdateAndRefreshHomeLayout(v.context) { HomeFragmentCallback(v, 2).invoke(it) }
            }
            15 -> (target as WebViewFragment).dismiss()
            16 -> {
                val fragment = target as OnboardingWelcomeFragment
                val context = fragment.requireContext()
                val permission = "android.permission.RECORD_AUDIO"
                // If granted and the context is non-null, onboarding
                // continues after OK on the dialog; if it is null it continues at once.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    // The grant is recorded in App.micPermissionGranted before the dialog is
                    // shown, so it is set even if the user never presses OK.
                    App.micPermissionGranted.value = true
                    if (fragment.context != null) {
                        AlertDialogs.createConfirmDialog(
                            fragment.requireActivity(), fragment.getString(R.string.required_permission_onboarding_mic_access_already_allowed_title),
                            fragment.getString(R.string.required_permission_onboarding_mic_access_already_allowed_description),
                            fragment.getString(R.string.all_ok), true,
                            object : DialogCallbacks {
                                // The one-button dialog reports its OK as onCancel.
                                override fun onConfirm() {}
                                override fun onCancel() = fragment.requestMicrophonePermission()
                            },
                            true
                        ).show()
                    } else {
                        fragment.requestMicrophonePermission()
                    }
                } else {
                    val permissions = arrayOf(permission)
                    // The fragment must be attached; the answer comes to its onRequestPermissionsResult.
                    @Suppress("DEPRECATION")
                    fragment.requestPermissions(permissions, fragment.requestCode)
                }
            }
            17 -> {
                // The host of the result fragment must be an AccountDeletionPopup, or the cast
                // throws.
                val v = target as AccountDeletionResultFragment
                if (v.success) {
                    val popup = v.requireContext() as AccountDeletionPopup
                    // A failure in the Google sign-out is only logged under the Google Login tag
                    // and does not stop the rest of the sign-out.
                    try {
                        // Default sign-in options, built the same way as the sign-in builder does
                        GoogleSignIn.getClient(popup, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
                    } catch (e: Exception) {
                        Log.e("Google Login", e.toString())
                    }
                    // The local session is cleared before the auth screen starts.
                    SessionManager.signOutEverything(popup)
                    // NEW_TASK with CLEAR_TASK removes the existing back stack, so back cannot
                    // return to screens of the deleted account.
                    popup.startActivity(
                        Intent(popup, AuthActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    )
                    popup.finish()
                } else {
                    (v.requireContext() as AccountDeletionPopup).finish()
                }
            }
            18 -> {
                val cm = App.instance.getSystemService("connectivity") as ConnectivityManager
                val nc = cm.getNetworkCapabilities(cm.activeNetwork)
                // True only when there is an active network and it reports internet capability;
                // with no active network the capabilities are null and the result is false.
                val actNw = nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                val f = target as EditAccountDetailsFragment
                if (actNw) {
                    // The cancel button is hidden once saving starts, and only when online.
                    f.editAccountDetailsBinding.cancelButton.visibility = View.GONE
                    val nameJustChanged = f.editAccountDetailsViewModel.name.value as String?
                    val nameChangeDemanded = if (nameJustChanged != null && !nameJustChanged.equals(User.name) && nameJustChanged.isNotEmpty()) {
                        val user = FirebaseAuth.getInstance().currentUser
                        // With no signed-in Firebase user the profile update is skipped, but the
                        // flag is still true.
                        user?.updateProfile(com.google.firebase.auth.UserProfileChangeRequest.Builder().setDisplayName(nameJustChanged).build())
                        true
                    } else {
                        false
                    }
                    val roleJustChanged = f.editAccountDetailsViewModel.userRole.value as String?
                    if (roleJustChanged != null && roleJustChanged.isNotEmpty() && roleJustChanged != User.userRole) {
                        val userRolesApi = com.google.gson.Gson().toJson(UserRoleApiClass(f.editAccountDetailsViewModel.userRole.value as String?))
                        // The role JSON is sent through ActionHandler 21 once a token is fetched,
                        // and the reply goes to ResponseHandler with the fragment and 3.
                        User.firebaseRequestToken(callback = app.callbacks3.ActionHandler(21, userRolesApi,
                            app.callbacks3.ResponseHandler(f, 3)))
                    } else f.onDetailsSaved(nameChangeDemanded)
                } else
                    f.activity?.let { activity ->
                        AlertDialogs.createOfflineNoticeDialog(activity,
                            false).show()
                    }
            }
            // Goes from login to signup through the fragment's NavController, with no arguments or
            // options.
            19 -> (target as LoginAuthFragment).findNavController().navigate(R.id.signupAuthFragment, null, null)
            // Shows onboarding step 1 only when the host is a PreLoginOnboardingActivity; any
            // other host makes the click do nothing.
            20 -> (((target as IntroOnboardingFragment).activity) as? PreLoginOnboardingActivity)?.let { PreLoginOnboardingActivity.showStep(it, 1) }
            21 -> {
                // Any open reading session is ended before onboarding routes the user away.
                ReadingSession.current?.endSession(false)
                val fragment = target as OnboardingFragment
                if (fragment.activity is PreLoginOnboardingActivity) {
                    // Before login, users with a classroom go to the main activity and the rest go
                    // to the auth activity.
                    if (User.hasClassroom()) {
                        (fragment.activity as? PreLoginOnboardingActivity)?.openMainActivity()
                    } else {
                        (fragment.activity as? PreLoginOnboardingActivity)?.openAuthActivity()
                    }
                } else (fragment.activity as? PostLoginOnboardingActivity)?.routeUser(false)
            }
            22 -> {
                val fragment = target as UserRolesFragment
                (fragment.activity as? PostLoginOnboardingActivity)?.let { activity ->
                    activity.postLoginOnboardingDataBinding.mContentLayout.visibility = View.VISIBLE
                }
                // The selected role is sent the same way as in kind 18, but the reply goes to
                // ResponseHandler with the fragment and 4.
                val userRolesApi = com.google.gson.Gson().toJson(UserRoleApiClass(fragment.userRolesViewModel.selectedRole.value))
                User.firebaseRequestToken(callback = app.callbacks3.ActionHandler(21, userRolesApi,
                    app.callbacks3.ResponseHandler(fragment, 4)))
            }
            23 -> {
                val fragment = target as ClassroomSubscriptionFragment
                (fragment.classroomSubscriptionViewModel.selectedPackage.value)?.let { subscriptionPackage ->
                    (fragment.activity as SubscriptionPurchaseActivity).purchasePackage(subscriptionPackage)
                }
            }
            // Moves to the classroom screen only when the host is a SubscriptionPurchaseActivity.
            24 -> (((target as SubscriptionPurchaseHomeFragment).activity) as? SubscriptionPurchaseActivity)?.navigateTo("classroomFragment")
            else -> (target as ActionHandler).onConfirm()
        }
    }
}
