package app.listeners

import actions.ActionHandler
import analytics.Analytics
import app.analytics2.BooleanValue
import app.analytics2.IntValue
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import callbacks.RoleResponseCallback
import callbacks.TokenRequestCallback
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
import app.ui.adapters.SubscriptionProductViewHolder
import app.ebook.OnboardingFragment
import onboarding.IntroOnboardingFragment
import onboarding.UserRolesFragment
import screens.ClosableDialogFragment
import app.ebook.DownloadsFragment
import screens.LayoutRefreshCallback
import screens.MicPermissionFragment
import app.subscription.ClassroomSubscriptionFragment
import subscription.SubscriptionOptionsFragment
import utils.DialogUtils

/**
 * Handles clicks for several unrelated views in one listener: [kind] selects the
 * operation and [target] is the object it acts on.
 */
class DispatchClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * The second argument is not stored; this form always selects kind 5 with the controller as
     * target.
     */
    constructor(navController: androidx.navigation.NavController, configuration: androidx.navigation.ui.AppBarConfiguration) : this(navController, 5)

    override fun onClick(view: View) {
        when (kind) {
            0 -> { val dlg = target as C1.v_2; dlg.k(!dlg.B0) }
            1 -> {
                val player = (target as C1.j_2).g
                val exoPlayer = player.z0
                // Kinds 1 and 3 apply only when z0 is set and passes the same b0(29) check.
                // Otherwise nothing changes and the menu stays open.
                if (exoPlayer != null && (exoPlayer as H2.f_2).b0(29)) {
                    val parameters = player.z0.P()
                    val currentPlayer = player.z0
                    val p0 = N0.h_2(parameters)
                    p0.b(1)
                    p0.i(1)
                    currentPlayer.y(p0.a())
                    val autoLabel = player.getResources().getString(R.string.exo_track_selection_auto)
                    player.f.e[1] = autoLabel
                    player.k.dismiss()
                }
            }
            2 -> {
                val v = target as C1.p_2
                val currentIndex = v.b()
                val controlView = v.x
                val anchor = controlView.P
                // 0 opens g and 1 opens i at the same anchor; any other index, including -1, only
                // closes the menu.
                if (currentIndex == 0) {
                    controlView.d(controlView.g, anchor)
                } else if (currentIndex == 1) {
                    controlView.d(controlView.i, anchor)
                } else {
                    controlView.k.dismiss()
                }
            }
            3 -> {
                val player = (target as C1.j_2).g
                val exoPlayer = player.z0
                if (exoPlayer != null && (exoPlayer as H2.f_2).b0(29)) {
                    val parameters = player.z0.P()
                    val currentPlayer = player.z0
                    val p0 = N0.h_2(parameters)
                    p0.b(3)
                    p0.d()
                    p0.f()
                    p0.h()
                    currentPlayer.y(p0.a())
                    player.k.dismiss()
                }
            }
            4 -> {
                val v = target as C1.A_2
                // g() runs on every click; only the two overflow ids start an animator.
                v.g()
                if (view.id == R.id.exo_overflow_show) {
                    v.q.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    v.r.start()
                }
            }
            5 -> {
                val controller = target as D1.I_2
                controller.g()
                // Only an h() of 1 rebuilds a stack from intent extras; any other value is handed
                // to p().
                if (controller.h() == 1) {
                    val activity = controller.b
                    val intentExtras = activity?.intent?.extras
                    val deepLinkIds = intentExtras?.getIntArray("android-support-nav:controller:deepLinkIds")
                    if (deepLinkIds == null) {
                        // Throws if g() returns null; this branch assumes a current destination
                        // exists whenever no deep-link ids are in the extras.
                        val currentDestination = controller.g()!!
                        var startDestinationId = currentDestination.h
                        var parent: D1.G_2? = currentDestination.b
                        // Climb from the current destination until a parent's B differs from the
                        // id of the node just left. That parent's h becomes the only destination.
                        // If every parent matches, the loop ends without starting anything and the
                        // activity stays open.
                        while (parent != null) {
                            if (parent.B != startDestinationId) {
                                val b = Bundle()
                                // The original intent and any arguments matched from it are
                                // attached only when the intent carries data. Otherwise the
                                // rebuilt stack gets an empty extras bundle.
                                if (activity != null && activity.intent != null && activity.intent.data != null) {
                                    b.putParcelable("android-support-nav:controller:deepLinkIntent", activity.intent)
                                    val currentGraph = controller.k(controller.g)
                                    val intent = activity.intent
                                    val matchingDeepLink = currentGraph.y(B.c_2(intent), true, currentGraph)
                                    if (matchingDeepLink != null && matchingDeepLink.b != null) {
                                        b.putAll(matchingDeepLink.a.j(matchingDeepLink.b))
                                    }
                                }
                                val p = u2.n(controller)
                                val destinationId = parent.h
                                val destinations = p.e as ArrayList<D1.B_2>
                                // Cleared first so the single destination added next is the only
                                // entry, whatever p held before.
                                destinations.clear()
                                destinations.add(D1.B_2(destinationId, null))
                                if (p.d != null) {
                                    p.B()
                                }
                                (p.c as Intent).putExtra("android-support-nav:controller:deepLinkExtras", b)
                                p.k().j()
                                activity?.finish()
                                // Returning here stops the climb after the first matching parent,
                                // so at most one task is started.
                                return
                            }
                            startDestinationId = parent.h
                            parent = parent.b
                        }
                    } else if (controller.f) {
                        val theActivity = activity!!
                        val deepLinkIntent = theActivity.intent
                        val deepLinkExtras = deepLinkIntent.extras!!
                        val deepLinkIdArray = deepLinkExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!
                        val parents = deepLinkIdArray.toMutableList()
                        val deepLinkArgs = deepLinkExtras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                        // With fewer than two ids there is no parent to go up to, so the click
                        // does nothing.
                        if (parents.size >= 2) {
                            var graphId = (parents.removeLast() as Number).toInt()
                            if (deepLinkArgs != null) {
                                deepLinkArgs.removeLast()
                            }
                            val destination = D1.I_2.e(graphId, controller.i(), null, false)
                            if (destination is D1.G_2) {
                                graphId = Z3.b_2.E(destination).h
                            }
                            val currentDestination = controller.g()
                            // The stack is rebuilt only when the resolved graph id equals the
                            // current destination's id. Otherwise nothing starts and the activity
                            // stays.
                            if (currentDestination != null && graphId == currentDestination.h) {
                                val p = u2.n(controller)
                                val deepLinkBundle = u2.f_2.f(Pair("android-support-nav:controller:deepLinkIntent", deepLinkIntent))
                                val savedState = deepLinkExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                                // Saved extras are merged after the intent entry, so a key present
                                // in both takes the saved value.
                                if (savedState != null) {
                                    deepLinkBundle.putAll(savedState)
                                }
                                (p.c as Intent).putExtra("android-support-nav:controller:deepLinkExtras", deepLinkBundle)
                                var deepLinkMatchIndex = 0
                                for (parentId in parents) {
                                    val destId = (parentId as Number).toInt()
                                    // deepLinkArgs, when present, is read at the same index as
                                    // parents. It needs an entry per parent; a shorter list makes
                                    // get throw IndexOutOfBoundsException.
                                    val arguments = deepLinkArgs?.get(deepLinkMatchIndex)
                                    (p.e as ArrayList<D1.B_2>).add(D1.B_2(destId, arguments))
                                    if (p.d != null) {
                                        p.B()
                                    }
                                    deepLinkMatchIndex++
                                }
                                p.k().j()
                                theActivity.finish()
                            }
                        }
                    }
                } else {
                    controller.p()
                }
            }
            6 -> {
                val activity = target as StudentCodeLoginActivity
                DialogUtils.createConfirmationDialog(
                    activity,
                    activity.getString(R.string.student_login_cancel_title_text),
                    activity.getString(R.string.student_login_cancel_warning_text),
                    activity.getString(R.string.all_continue), activity.getString(R.string.all_cancel),
                    true,
                    {
                        // Only confirming closes the activity; cancelling leaves it open.
                        activity.finish()
                    },
                    true
                ).show()
            }
            7 -> (target as DranoNexExplainedPopup).finish()
            8 -> {
                val v = target as R4.d_2
                v.i?.let { editText ->
                    editText.text?.clear()
                    v.q()
                }
            }
            9 -> (target as R4.j_2).u()
            10 -> {
                val v = target as R4.v_2
                v.f?.let { editText ->
                    val cursorPosition = editText.selectionEnd
                    if (v.f?.getTransformationMethod() is PasswordTransformationMethod) {
                        v.f!!.transformationMethod = null
                    } else {
                        v.f!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursorPosition >= 0) v.f!!.setSelection(cursorPosition)
                    v.q()
                }
            }
            11 -> {
                val v = target as LayoutEndViewHolder
                v.recyclerView?.m0(0)
                // The event is logged even when recyclerView is null.
                Analytics.logEvent(Event("layout_end", mapOf(Pair("button_tap", BooleanValue(true)))))
            }
            12 -> {
                val v = target as SubscriptionProductViewHolder
                // No callback is made when no package is selected.
                v.row?.let { tag ->
                    v.onClick.invoke(tag)
                }
            }
            13 -> {
                val v = target as DownloadsFragment
                if (v.downloadsAdapter().isEditing) {
                    v.finishEditing()
                    // The count is logged before clearing; three selected items log 3 and then
                    // leave the set empty. Nothing is logged when none were selected.
                    if (v.selectedDownloads.isNotEmpty()) {
                        Analytics.logEvent(Event("download_mass_delete", mapOf(Pair("count", IntValue(v.selectedDownloads.size)))))
                        v.selectedDownloads.clear()
                    }
                } else {
                    v.downloadsAdapter().isEditing = true
                    v.downloadsAdapter().d()
                    v.downloadsBinding.editButton.text = v.r(R.string.all_done)
                }
            }
            14 -> {
                val v = target as HomeFragment
                // Both flags are set before the refresh starts so the spinner and state match
                // while it runs.
                v.homeBinding.swipeRefresh.isRefreshing = true
                v.isRefreshingLayout = true
                LayoutContentRepository.checkForUpdateAndRefreshHomeLayout(v.m(), LayoutRefreshCallback(v, 2))
            }
            15 -> (target as ClosableDialogFragment).e0(false, false)
            16 -> {
                val fragment = target as MicPermissionFragment
                val context = fragment.V()
                val permission = "android.permission.RECORD_AUDIO"
                // 0 is PERMISSION_GRANTED. If granted and m() is non-null, onboarding continues
                // after OK on the dialog; if m() is null it continues at once.
                if (L.d_2.checkSelfPermission(context, permission) == 0) {
                    App.micPermissionGranted.j(true)
                    if (fragment.m() != null) {
                        DialogUtils.createInfoDialog(
                            fragment.U(), fragment.r(R.string.required_permission_onboarding_mic_access_already_allowed_title),
                            fragment.r(R.string.required_permission_onboarding_mic_access_already_allowed_description),
                            fragment.r(R.string.all_ok), { fragment.continueOnboarding() },
                            true
                        ).show()
                    } else {
                        fragment.continueOnboarding()
                    }
                } else {
                    val permissions = arrayOf(permission)
                    if (fragment.M_2 == null) {
                        // The fragment must be attached before its fragment manager is used.
                        throw IllegalStateException("Fragment $fragment not attached to Activity")
                    }
                    val fragmentManager = fragment.p()
                    // Queue the request on the fragment manager's permission launcher, if it has one
                    if (fragmentManager.E != null) {
                        fragmentManager.F.addLast(m0.L_2(fragment.f, fragment.micRequestCode))
                        fragmentManager.E.a(permissions)
                    }
                }
            }
            17 -> {
                val v = target as AccountDeletionResultFragment
                if (v.success) {
                    val popup = v.requireContext() as AccountDeletionPopup
                    // Any failure here is only logged, so local logout, the restart and finish
                    // always follow.
                    try {
                        // Default sign-in options, built the same way as the sign-in builder does
                        GoogleSignIn.getClient(popup, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
                    } catch (e: Exception) {
                        Log.e("Google Login", e.toString())
                    }
                    // Google sign-out is attempted before local logout. The cleared task means
                    // Back cannot return to screens of the deleted account.
                    SessionManager.signOutEverything(popup)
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
                val cm = androidx.datastore.preferences.protobuf.a_2.e(
                    App.Companion, "connectivity",
                    "null cannot be cast to non-null type android.net.ConnectivityManager"
                ) as ConnectivityManager
                val nc = cm.getNetworkCapabilities(cm.activeNetwork)
                // With no active network getNetworkCapabilities gives null, which counts as
                // offline and shows the no-connection dialog.
                val actNw = nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                val f = target as EditAccountDetailsFragment
                if (actNw) {
                    f.editAccountDetailsBinding.saveButton.visibility = View.GONE
                    f.editAccountDetailsBinding.progressBar.visibility = View.VISIBLE
                    val nameJustChanged = f.editAccountDetailsViewModel.name.value as String?
                    val nameChangeDemanded = if (nameJustChanged != null && !nameJustChanged.equals(User.name) && nameJustChanged.isNotEmpty()) {
                        val user = FirebaseAuth.getInstance().f
                        user?.u(J5.E_2(nameJustChanged, false, null, false))
                        true
                    } else {
                        false
                    }
                    val roleJustChanged = f.editAccountDetailsViewModel.userRole.value as String?
                    if (roleJustChanged != null && roleJustChanged.isNotEmpty() && roleJustChanged != User.userRole) {
                        val userRolesApi = com.google.gson.Gson().toJson(UserRoleApiClass(f.editAccountDetailsViewModel.userRole.value as String?))
                        User.firebaseRequestToken(callback = TokenRequestCallback(21, userRolesApi,
                            RoleResponseCallback(f, 3)))
                    } else f.onDetailsSaved(nameChangeDemanded)
                } else
                    f.k()?.let { activity ->
                        DialogUtils.createNoConnectionDialog(activity,
                            false).show()
                    }
            }
            19 -> (target as LoginAuthFragment).findNavController().navigate(R.id.signupAuthFragment, null, null)
            // Does nothing unless the host is a PreLoginOnboardingActivity.
            20 -> (((target as IntroOnboardingFragment).activity) as? PreLoginOnboardingActivity)?.let { PreLoginOnboardingActivity.showStep(it, 1) }
            21 -> {
                // The current reading session ends before the host check, so it ends even when
                // neither onboarding host is found.
                ReadingSession.current?.endSession(false)
                val fragment = target as OnboardingFragment
                // A PreLoginOnboardingActivity host branches on classroom membership; any other
                // host completes onboarding only if it is a PostLoginOnboardingActivity.
                if (fragment.activity is PreLoginOnboardingActivity) {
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
                    activity.postLoginOnboardingDataBinding.clProgressBarContainer.visibility = View.VISIBLE
                }
                val userRolesApi = com.google.gson.Gson().toJson(UserRoleApiClass(fragment.userRolesViewModel.selectedRole.value))
                User.firebaseRequestToken(callback = TokenRequestCallback(21, userRolesApi,
                    RoleResponseCallback(fragment, 4)))
            }
            23 -> {
                val fragment = target as ClassroomSubscriptionFragment
                (fragment.classroomSubscriptionViewModel.selectedPackage.d() as com.revenuecat.purchases.Package?)?.let { subscriptionPackage ->
                    (fragment.k() as SubscriptionPurchaseActivity).purchasePackage(subscriptionPackage)
                }
            }
            24 -> (((target as SubscriptionOptionsFragment).k()) as? SubscriptionPurchaseActivity)?.navigateTo("classroomFragment")
            25 -> (target as com.google.android.material.datepicker.m_2).k0()
            else -> (target as ActionHandler).execute()
        }
    }
}
