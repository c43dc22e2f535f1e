package app.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.quaredex.book.ui.activities.AdminActivity

/**
 * A Firestore read's outcome, by kind: 2 is the admin screen's coin document (userCoins/{uid}),
 * whose count and issue date it shows; a failed or empty read shows that there is none.
 */
class FirestoreResultListener(private val target: Any, private val kind: Int) : OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        if (kind != 2) return
        val activity = target as AdminActivity
        val document = if (task.isSuccessful) task.result else null
        val issuedOn = document?.get("coinsIssuedOn") as? Timestamp
        activity.adminActivityBinding.titleText.text = "Last coin refresh: " + (issuedOn?.toDate() ?: "none")
        activity.adminActivityBinding.subtitleText.text = "Coins: " + (document?.get("coinCount") ?: document?.get("coins") ?: 0)
    }
}
