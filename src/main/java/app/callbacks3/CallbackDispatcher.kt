package app.callbacks3

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quaredex.book.R
import app.reader.ContentViewModel
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.userRole.UserRolePrompt
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.database.DataSnapshot
import app.ebook.OnboardingCompletedFragment
import app.prinetix.FreeReadLimits
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import viewmodels.CollectionViewModel

/**
 * A callback shared by several call sites; kind selects what target receives. Kind 25: a fetched
 * collection goes into its CollectionViewModel, whose observer shows it. Kind 12: a created share
 * link opens the share sheet from the fragment (a null link shows the generic error). Kind 26: the
 * downloads changed; the downloads view model refills its lists, and the null result only tells
 * DownloadsStateObserver to redraw. Kind 23: the fetched role prompts, keyed by document id, go
 * with the role references (ActionHandler kind 18) to the fetchUserRoles caller. Kind 13: the new-user
 * grace period read at the end of onboarding (target the OnboardingCompletedFragment, value the
 * setting's snapshot): the days are kept for the grace-period text; with a grace period (days above
 * 0) the grace-period step shows, otherwise the main screen.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            25 -> (target as CollectionViewModel).collection.postValue(value as Collection?)
            12 -> {
                val fragment = target as Fragment
                if (value is Uri) {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, value.toString())
                    fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.share_intent_chooser_title)))
                } else {
                    Toast.makeText(fragment.context, R.string.all_generic_error_description, Toast.LENGTH_LONG).show()
                }
            }
            23 -> {
                val prompts = LinkedHashMap<String, UserRolePrompt>()
                for (document in value as QuerySnapshot) prompts[document.id] = document.toObject(UserRolePrompt::class.java)
                FirebaseFirestore.getInstance().collection("userRoleReference").get()
                    .addOnSuccessListener(SuccessDispatcher(ActionHandler(18, target, prompts), 18))
            }
            13 -> {
                val days = ((value as DataSnapshot).value as? Number)?.toLong() ?: 0L
                FreeReadLimits.prefs.edit().putLong("newUserGracePeriodDays", days).apply()
                val host = (target as OnboardingCompletedFragment).activity as? PostLoginOnboardingActivity ?: return Unit
                if (days > 0) host.showStep(6, true) else host.openMainActivity()
            }
            26 -> {
                (target as ContentViewModel).applyLayout(value as Map<*, *>)
                return null
            }
        }
        return Unit
    }
}
