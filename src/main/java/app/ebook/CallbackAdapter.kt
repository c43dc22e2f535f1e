package app.ebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.preference.Preference
import app.scene.ReadResultMapper
import app.speech.CuePositionHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.quaredex.book.R
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.quaredex.book.ui.fragments.MyLibraryFragment
import com.quaredex.book.ui.fragments.mvvm.auth.StartAuthFragment
import com.revenuecat.purchases.interfaces.Callback
import java.io.Serializable

/**
 * Adapts one of several callbacks to [target]; [kind] selects which one runs. (Roles that served
 * only libraries' own internals - event upload, storage registration, media timing, input content,
 * HTML text, messaging tokens - are left to those libraries.)
 */
class CallbackAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Callback<Boolean>, Preference.OnPreferenceClickListener, ActivityResultCallback<ActivityResult> {

    /**
     * Kind 17 goes to CuePositionHandler. Every other kind goes to ReadResultMapper.
     */
    fun invokeCallback(p0: Serializable) {
        when (kind) {
            17 -> (target as CuePositionHandler).invoke(p0 as Int?)
            else -> (target as ReadResultMapper).invoke(p0)
        }
    }

    /**
     * Kind 2 only attaches an intent and returns false, so the click stays unhandled and the
     * preference's default handling runs. The other branch navigates itself and returns true.
     */
    override fun onPreferenceClick(preference: Preference): Boolean =
        when (kind) {
            2 -> {
                preference.intent = Intent((target as Preference).context, AccountManagementActivity::class.java)
                false
            }
            else -> {
                val v = target as View
                Navigation.findNavController(v)
                    .navigate(R.id.action_settingsFragment_to_legalSettingsFragment, Bundle(), null)
                true
            }
        }

    override fun onActivityResult(r: ActivityResult) {
        val frag = target as StartAuthFragment
        // Only RESULT_OK is handled. Without a context, nothing is signed in.
        if (r.resultCode == Activity.RESULT_OK) {
            try {
                if (frag.context != null) {
                    val idToken = GoogleSignIn.getSignedInAccountFromIntent(r.data)
                        .getResult(ApiException::class.java).idToken
                    // A null token is ignored. An ApiException is logged and not rethrown.
                    if (idToken != null) {
                        frag.signInWithGoogle(idToken)
                    }
                }
            } catch (e: ApiException) {
                Log.e("Google Login", e.toString())
            }
        }
    }

    override fun onReceived(result: Boolean) {
        // True opens the purchase screen with the upsell origin. False shows the unavailable
        // dialog, but only while the fragment has a context.
        val fragment = target as MyLibraryFragment
        if (result) {
            val intent = Intent(fragment.context, SubscriptionPurchaseActivity::class.java)
            intent.putExtra("upsell_origin", fragment.screenName)
            fragment.startActivity(intent)
        } else {
            val context = fragment.context
            if (context != null) {
                val builder = AlertDialog.Builder(context)
                    .setTitle(fragment.getString(R.string.billing_unavailable_title_text))
                val description = fragment.getString(R.string.billing_unavailable_title_description)
                builder.setMessage(description)
                builder.setPositiveButton(R.string.all_ok, null).show()
            }
        }
    }
}
