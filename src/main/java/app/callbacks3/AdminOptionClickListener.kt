package app.callbacks3

import android.content.Intent
import android.view.View
import android.widget.Switch
import app.prinetix.FreeReadLimits
import app.prinetix.OnboardingPrefs
import com.google.gson.Gson
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.subscriptionExperimentValue
import com.quaredex.book.data.db.userRole.UserRoleApiClass
import com.quaredex.book.ui.activities.AdminActivity
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.popups.PremiumPassKeyRequestPopup
import com.quaredex.book.ui.activities.mvvm.popups.ReviewRequestPopup

/**
 * The admin screen's controls, by kind (the view each is set on): switches 15, 1, 2, 3, 4 keep
 * their debug flag in the onboarding preferences under the key the screen reads back, 6 the
 * subscription experiment; 0, 7, 14 clear the user role, the anonymous-read flag and the review
 * request; 8, 9, 11, 12, 13 open the two onboardings, the pass-key popup, the review popup and the
 * redeem screen; 5 reloads the coin details; 10 closes the screen.
 */
class AdminOptionClickListener(private val activity: AdminActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            15 -> saveFlag("noCurrentPicksCampaign", view)
            1 -> saveFlag("noWinnersPicksCampaign", view)
            2 -> saveFlag("alwaysZeroVotes", view)
            3 -> saveFlag("alwaysNoBillingAvailable", view)
            4 -> saveFlag("alwaysPremiumSubscription", view)
            6 -> subscriptionExperimentValue = (view as Switch).isChecked
            // The back end keeps the role; an empty one is sent as the edit screen sends a new one.
            0 -> User.firebaseRequestToken(callback = ActionHandler(21, Gson().toJson(UserRoleApiClass(null)), ResponseHandler(activity, 0)))
            7 -> {
                FreeReadLimits.prefs.edit().remove("hasAnonymousRead").apply()
                activity.showAnonymousReadStatus(false)
            }
            14 -> User.setReviewRequested(activity, false)
            8 -> open(PreLoginOnboardingActivity::class.java)
            9 -> open(PostLoginOnboardingActivity::class.java)
            11 -> open(PremiumPassKeyRequestPopup::class.java)
            12 -> open(ReviewRequestPopup::class.java)
            13 -> open(RedeemPurchaseActivity::class.java)
            5 -> activity.loadUserCoins()
            10 -> activity.finish()
        }
    }

    private fun saveFlag(key: String, view: View) =
        OnboardingPrefs.prefs.edit().putBoolean(key, (view as Switch).isChecked).apply()

    private fun open(screen: Class<*>) = activity.startActivity(Intent(activity, screen))
}
