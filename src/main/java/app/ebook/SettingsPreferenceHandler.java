/*
 * Serves the settings screen's preferences. A change to the audio sharing switch is logged, stored
 * on the device through User and written to the Firebase Realtime Database under users, then the
 * uid, then sharesAudioData. Clicks are routed by kind to sign-out, a support email, an app rating
 * flow or a book suggestion dialog, and every click branch returns true.
 */
package app.ebook;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import app.analytics2.AnalyticsEvents;
import app.analytics2.AnalyticsTracker;
import app.analytics2.BooleanValue;
import app.callbacks3.ActivityFailureHandler;
import app.callbacks3.BaseActivity;
import app.prinetix.SessionManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.quaredex.book.data.db.Event;
import com.quaredex.book.data.db.User;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.fragments.SettingsFragment;


public final class SettingsPreferenceHandler implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsPreferenceHandler(SettingsFragment fragment2, int i) {
        this.kind = i;
        this.fragment = fragment2;
    }

    /**
     * The Preference passed here is not stored, and the handler is fixed to kind 3, the rating
     * action.
     */
    public SettingsPreferenceHandler(Preference _ignored, SettingsFragment fragment2) {
        this.kind = 3;
        this.fragment = fragment2;
    }

    @Override
    public boolean onPreferenceChange(Preference p, Object newValue) {
        boolean z = false;
        // Only a boolean value from a two-state preference is accepted. Anything else returns
        // false, which tells the preference framework not to save the new value.
        if ((newValue instanceof Boolean) && (p instanceof TwoStatePreference)) {
            AnalyticsTracker.trackEvent(new Event("reset_audio_sharing", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("sharing_is_on", new BooleanValue(((Boolean) newValue).booleanValue())))));
            SettingsFragment settingsFragment = this.fragment;
            TwoStatePreference twoStatePreference = (TwoStatePreference) p;
            // The framework calls this before storing the new value, so isChecked still gives the
            // previous state, which goes to the completion listener with the fragment and
            // preference.
            boolean oldValue = twoStatePreference.isChecked();
            Context context = settingsFragment.getContext();
            // A detached fragment has no context, so the local copy is skipped while the remote
            // write below still runs.
            if (context != null) {
                User.INSTANCE.setSharesAudioData(context, (Boolean) newValue);
            }
            FirebaseUser auth = FirebaseAuth.getInstance().getCurrentUser();
            String uid = auth == null ? null : auth.getUid();
            // With no signed-in user nothing is written remotely, yet the change is still
            // accepted.
            if (uid != null) {
                FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("sharesAudioData").setValue((Boolean) newValue)
                        .addOnCompleteListener(new SharesAudioDataListener(settingsFragment, twoStatePreference, oldValue));
            }
            z = true;
        }
        return z;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BaseActivity baseActivity = null;
        SettingsFragment settingsFragment = this.fragment;
        // Kind 1, like any id other than 0, 2 and 3, takes the default branch.
        switch (this.kind) {
            case 0:
                AnalyticsTracker.trackEvent(new Event("logout", kotlin.collections.MapsKt.emptyMap()));
                SessionManager.INSTANCE.signOutEverything(settingsFragment.getContext());
                // AuthActivity starts in a fresh task with the old back stack cleared.
                Intent flags = new Intent(settingsFragment.getContext(), AuthActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settingsFragment.startActivity(flags);
                settingsFragment.requireActivity().finish();
                return true;
            case 2:
                FragmentActivity k2 = settingsFragment.getActivity();
                // Only a BaseActivity host can send the support email; otherwise the click does
                // nothing but is still reported as handled.
                if (k2 instanceof BaseActivity) {
                    baseActivity = (BaseActivity) k2;
                }
                if (baseActivity != null) {
                    baseActivity.sendSupportEmail();
                }
                return true;
            case 3:
                FragmentActivity k3 = settingsFragment.getActivity();
                Object result = null;
                if (k3 != null) {
                    // Try the in-app review flow first, then fall back to the store page
                    ReviewInfo reviewInfo = settingsFragment.getPaywallHelper();
                    if (reviewInfo != null) {
                        ReviewManager reviewManager = settingsFragment.getBillingClient();
                        Task task;
                        if (reviewManager != null && (task = reviewManager.launchReviewFlow(k3, reviewInfo)) != null) {
                            result = task.addOnFailureListener(new ActivityFailureHandler(settingsFragment, 5));
                        }
                    }
                    // The store page opens only when no review task was launched, and only from a
                    // MainActivity host.
                    if (result == null) {
                        FragmentActivity host = settingsFragment.getActivity();
                        BaseActivity mainActivity = host instanceof MainActivity ? (MainActivity) host : null;
                        if (mainActivity != null) {
                            mainActivity.openPlayStore();
                            result = kotlin.Unit.INSTANCE;
                        }
                    }
                }
                // Reached with result still null when the first getActivity call gave null, so the
                // host is looked up again.
                if (result == null) {
                    FragmentActivity host2 = settingsFragment.getActivity();
                    BaseActivity mainActivity2 = host2 instanceof MainActivity ? (MainActivity) host2 : null;
                    if (mainActivity2 != null) {
                        mainActivity2.openPlayStore();
                    }
                }
                // rate_us is logged whichever path ran, even if neither review nor store page
                // opened.
                AnalyticsTracker.trackEvent(new Event("rate_us", kotlin.collections.MapsKt.emptyMap()));
                return true;
            default:
                // The suggestion dialog is shown under an empty tag, and its start event gets null
                // as the first argument plus the current screen.
                new SuggestBookDialogFragment().show(settingsFragment.getChildFragmentManager(), "");
                AnalyticsTracker.trackEvent(AnalyticsEvents.INSTANCE.mediaSuggestionStartEvent(null, AnalyticsTracker.getCurrentScreen()));
                return true;
        }
    }
}
