package app.analytics

import android.view.View
import android.content.pm.PackageManager
import android.widget.LinearLayout
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import androidx.core.content.ContextCompat

class PostLoginOnboardingTask(val activity: PostLoginOnboardingActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                this.activity.timeoutTimer.stop()
                (this.activity.readService)?.resetSession()
                this.activity.postLoginOnboardingViewModel.completed.postValue(true)
            }
            else -> {
                // A denied RECORD_AUDIO leads to step 3. Otherwise the user is
                // routed on directly.
                if (ContextCompat.checkSelfPermission(this.activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_DENIED) {
                    this.activity.setStepsVisibility(true)
                    val userRole = User.userRole
                    // Only users with a non-empty role have the tab at index 4 hidden.
                    if (userRole != null && userRole.length != 0) {
                        val tab = this.activity.postLoginOnboardingDataBinding.mTabLayout.getTabAt(4)
                        // A missing tab fails the cast with a NullPointerException
                        val view = tab?.customView as LinearLayout
                        view.setVisibility(View.GONE)
                    }
                    this.activity.showStep(3, false)
                } else {
                    this.activity.setStepsVisibility(true)
                    this.activity.routeUser(true)
                }
            }
        }
    }
}
