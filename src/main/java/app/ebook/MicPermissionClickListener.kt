/*
 * Handles the two buttons of MicPermissionFragment, which creates this listener with index 0 for
 * allowButton and 1 for cancelButton. Index 0 asks the platform for RECORD_AUDIO. Any other index
 * leaves the permission step without the grant. In the pre-login flow it logs completion, records
 * the demo as done and sends the user on by classroom status. In the post-login flow it hands
 * routing to PostLoginOnboardingActivity.
 */
package app.ebook

import android.Manifest
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.callbacks3.BaseActivity
import app.prinetix.OnboardingPrefs
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity

class MicPermissionClickListener(val fragment: MicPermissionFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> {
                // This cast throws ClassCastException unless the fragment's context is a
                // BaseActivity.
                val activity = fragment.context as BaseActivity
                // BaseActivity's launcher starts activities, so the platform request is used; the
                // fragment checks the grant again when it resumes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityCompat.requestPermissions(activity, arrayOf(
                        Manifest.permission.RECORD_AUDIO,
                    ), 0)
                } else {
                    ActivityCompat.requestPermissions(activity, arrayOf(
                        Manifest.permission.RECORD_AUDIO,
                    ), 0)
                }
            }
            else -> {
                // The host activity's type decides the flow. Any host that is not
                // PreLoginOnboardingActivity takes the post-login branch, where the safe cast does
                // nothing if the host is not PostLoginOnboardingActivity either.
                if (fragment.activity is PreLoginOnboardingActivity) {
                    AnalyticsTracker.trackEvent(AnalyticsEvents.onboardCompleteEvent(false))

                    // This runs before navigation, so the completion mark is stored whichever
                    // activity opens next.
                    OnboardingPrefs.markOnboardingDemoCompleted()

                    // A user with a classroom goes to the main activity, and any other user goes
                    // to the auth activity.
                    if (User.hasClassroom())
                        (fragment.activity as? PreLoginOnboardingActivity)?.openMainActivity()
                    else
                        (fragment.activity as? PreLoginOnboardingActivity)?.openAuthActivity()
                }
                else (fragment.activity as? PostLoginOnboardingActivity)?.routeUser(false)
            }
        }
    }
}
