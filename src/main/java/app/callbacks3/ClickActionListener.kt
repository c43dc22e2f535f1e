package app.callbacks3

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.callbacks.SwitchingOnCompleteListener
import app.config.Backend
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.prinetix.AlertDialogs
import app.prinetix.DialogCallbacks
import app.ui.adapters.CollectionViewHolder
import app.ui.adapters.MultiTypeAdapter
import com.github.kittinunf.fuel.Fuel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.StudentCodeLoginActivity
import com.quaredex.book.ui.fragments.collections.CollectionFragment
import com.quaredex.book.ui.fragments.mvvm.auth.SignupAuthFragment
import kotlin.jvm.internal.Ref

/**
 * A button's click, by kind (target, extra): 0 the student's class-code login (code, screen: the
 * back end trades the code for a sign-in token, CallbackDispatcher2 kind 2 signs in with it),
 * 1 removing a book (delete function, item), 2 a browse category (listener, its query), 3 removing a
 * collection (holder, collection), 4 a related tag (listener, name), 6 a search result (adapter,
 * item), 7 the offline notice's icon (fragment, notice), 8 a collection's favourite icon (the
 * collection once loaded, fragment), 9 the sign-up form's button (fragment, its view), 10-12 the
 * permission prompts' buttons (action, dialog), 13 the microphone prompt's continue button
 * (dialog, callbacks).
 */
class ClickActionListener(val kind: Int, val target: Any?, val extra: Any?) : View.OnClickListener {

    /** A related tag's name handed to the search listener. */
    constructor(listener: CallbackDispatcher, name: String) : this(4, listener, name)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = extra as StudentCodeLoginActivity
                activity.studentCodeLoginBinding.progressBar.visibility = View.VISIBLE
                Fuel.get(Backend.url("https://functions.app.example/revenue/accessCodes/${Uri.encode(target as String?)}/studentToken"))
                    .responseString(CallbackDispatcher2(activity, 2))
            }
            1 -> (target as (Any?) -> Any?).invoke(extra)
            2 -> (target as (Any?) -> Any?).invoke(extra)
            3 -> {
                val holder = target as CollectionViewHolder
                (holder.onRemoveItem as (Any?, Any?) -> Any?).invoke((extra as Collection).id, (holder as RecyclerView.ViewHolder).bindingAdapterPosition)
            }
            4 -> (target as CallbackDispatcher).invoke(extra)
            6 -> ((target as MultiTypeAdapter).callback as (Any?) -> Any?).invoke(extra)
            7 -> AlertDialogs.createOfflineNoticeDialog((target as Fragment).requireActivity(), false).show()
            8 -> {
                val collection = (target as Ref.ObjectRef<Collection?>).element ?: return
                val fragment = extra as CollectionFragment
                val favorites = FirebaseDatabase.getInstance().reference.child("users")
                    .child(User.favoritesId()).child("favorites")
                // The icon's tag tells the state: "inactive" adds the favourite, anything else removes it.
                val adding = view.tag == "inactive"
                if (adding) {
                    val key = favorites.push().key ?: return
                    val favorite = Favorite(collection.id, "collection", (System.currentTimeMillis() / 1000).toInt())
                    favorites.child(key).setValue(favorite)
                        .addOnCompleteListener(SwitchingOnCompleteListener(key, favorite, fragment, 4) as OnCompleteListener<Void>)
                    fragment.updateFavoriteIcon(true)
                } else {
                    val key = fragment.favoriteKey ?: return
                    favorites.child(key).removeValue()
                        .addOnCompleteListener(TaskCompleteHandler(2, key, fragment) as OnCompleteListener<Void>)
                    fragment.updateFavoriteIcon(false)
                }
                AnalyticsTracker.trackEvent(AnalyticsEvents.collectionFaveEvent(collection, adding))
            }
            9 -> {
                val fragment = target as SignupAuthFragment
                (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow((extra as View).windowToken, 0)
                val binding = fragment.signupAuthBinding
                val email = binding.etlvAuthFormFirstInput.editTextLabeledViewBinding.editText.text.toString().trim()
                val name = binding.etlvAuthFormSecondInput.editTextLabeledViewBinding.editText.text.toString().trim()
                val password = binding.etlvAuthFormThirdInput.editTextLabeledViewBinding.editText.text.toString()
                // Nothing is sent until the form passes its checks (each failure shows and logs itself).
                if (fragment.validateCredentials(email, password)) {
                    (fragment.authCallback as? com.quaredex.book.ui.activities.AuthActivity)?.showAuthenticatingDialog()
                    FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(SwitchingOnCompleteListener(name, fragment, email, 5) as OnCompleteListener<AuthResult>)
                }
            }
            // The dialog's dismiss listener runs the cancel action, so closing it is enough.
            10 -> (extra as Dialog).dismiss()
            11 -> {
                val activity = target as Activity
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                (extra as Dialog).dismiss()
            }
            12 -> {
                (extra as Dialog).dismiss()
                (target as DialogCallbacks).onCancel()
            }
            else -> {
                (target as Dialog).dismiss()
                (extra as DialogCallbacks).onCancel()
            }
        }
    }
}
