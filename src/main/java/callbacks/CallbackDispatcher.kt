package callbacks

import app.ebook.OnboardingCompletedFragment
import app.prinetix.FreeReadLimits
import com.google.firebase.database.DataSnapshot
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity

/**
 * A task's result, handed on by [kind] (the callers pass it). Kind 13, the new-user grace period
 * read at the end of onboarding (target the OnboardingCompletedFragment, input the setting's
 * snapshot): the days are kept for the grace-period text; with a grace period (days above 0) the
 * grace-period step shows, otherwise the main screen.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            13 -> {
                val days = ((input as DataSnapshot).value as? Number)?.toLong() ?: 0L
                FreeReadLimits.prefs.edit().putLong("newUserGracePeriodDays", days).apply()
                val host = (target as OnboardingCompletedFragment).activity as? PostLoginOnboardingActivity ?: return Unit
                if (days > 0) host.showStep(6, true) else host.openMainActivity()
            }
        }
        return Unit
    }
}
