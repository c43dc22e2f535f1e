package app.ebook;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import app.analytics2.AnalyticsEvents;
import app.analytics2.AnalyticsTracker;
import app.analytics2.BooleanValue;
import app.callbacks3.ActivityFailureHandler;
import app.callbacks3.BaseActivity;
import app.prinetix.SessionManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.data.db.Event;
import com.quaredex.book.data.db.User;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.fragments.SettingsFragment;

import java.io.Serializable;

/**
 * kind selects what e does: 0 logs out, 2 sends a support email, 3 runs the rate-us flow, and 1 or
 * any other value opens the suggest-book dialog.
 */
public final class SettingsPreferenceHandler implements H1.n, H1.m_2 {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsPreferenceHandler(SettingsFragment fragment2, int i) {
        this.kind = i;
        this.fragment = fragment2;
    }

    /**
     * The Preference argument is not kept; this constructor always sets kind 3.
     */
    public SettingsPreferenceHandler(Preference _ignored, SettingsFragment fragment2) {
        this.kind = 3;
        this.fragment = fragment2;
    }

    @Override
    public boolean a(Preference p, Serializable newValue) {
        boolean z = false;
        if ((newValue instanceof Boolean) && (p instanceof TwoStatePreference)) {
            AnalyticsTracker.trackEvent(new Event("reset_audio_sharing", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("sharing_is_on", new BooleanValue(((Boolean) newValue).booleanValue())))));
            SettingsFragment settingsFragment = this.fragment;
            TwoStatePreference twoStatePreference = (TwoStatePreference) p;
            // The value from before the change is handed to the completion listener together with
            // the preference.
            boolean oldValue = twoStatePreference.c0;
            Context context = settingsFragment.m();
            // Without a context the local setting is skipped, but the remote write below can still
            // happen.
            if (context != null) {
                User.INSTANCE.setSharesAudioData(context, (Boolean) newValue);
            }
            J5.o_2 auth = FirebaseAuth.getInstance().f;
            String uid = auth == null ? null : ((K5.f_2) auth).b.a;
            // The remote users/<uid>/sharesAudioData write happens only with a signed-in user.
            if (uid != null) {
                c6.g_2.a().b().W("users").W(uid).W("sharesAudioData").Z((Boolean) newValue)
                        .addOnCompleteListener(new IntersectsLocatorContinuation(settingsFragment, twoStatePreference, oldValue));
            }
            z = true;
        }
        return z;
    }

    @Override
    public boolean e(Preference preference) {
        BaseActivity baseActivity = null;
        SettingsFragment settingsFragment = this.fragment;
        switch (this.kind) {
            case 0:
                AnalyticsTracker.trackEvent(new Event("logout", kotlin.collections.MapsKt.emptyMap()));
                SessionManager.signOutEverything(settingsFragment.m());
                // 268468224 is 0x10008000, which is FLAG_ACTIVITY_NEW_TASK |
                // FLAG_ACTIVITY_CLEAR_TASK. AuthActivity starts in a fresh task with the old back
                // stack cleared.
                Intent flags = new Intent(settingsFragment.m(), AuthActivity.class).setFlags(268468224);
                settingsFragment.c0(flags);
                settingsFragment.U().finish();
                return true;
            case 2:
                m0.B_2 k2 = settingsFragment.k();
                if (k2 instanceof BaseActivity) {
                    baseActivity = (BaseActivity) k2;
                }
                // Only a BaseActivity host can send the email. Other hosts make this a no-op, yet
                // the click is still reported as handled.
                if (baseActivity != null) {
                    baseActivity.sendSupportEmail();
                }
                return true;
            case 3:
                m0.B_2 k3 = settingsFragment.k();
                Object result = null;
                if (k3 != null) {
                    // Try the in-app review flow first, then fall back to the store page
                    U4.b_2 reviewInfo = settingsFragment.paywallHelper;
                    if (reviewInfo != null) {
                        u2.s_2 reviewManager = settingsFragment.billingClient;
                        Task task;
                        if (reviewManager != null && (task = reviewManager.p(k3, reviewInfo)) != null) {
                            result = task.addOnFailureListener(new ActivityFailureHandler(settingsFragment, 5));
                        }
                    }
                    // result is still null when there is no review info, no manager, or p returned
                    // null. In that case the store page is the fallback. Failures after the task
                    // starts go to the failure listener instead.
                    if (result == null) {
                        m0.B_2 host = settingsFragment.k();
                        BaseActivity mainActivity = host instanceof MainActivity ? (MainActivity) host : null;
                        if (mainActivity != null) {
                            mainActivity.openPlayStore();
                            result = kotlin.Unit.INSTANCE;
                        }
                    }
                }
                // Covers a null host on the first check. A host that is not MainActivity opens
                // nothing.
                if (result == null) {
                    m0.B_2 host2 = settingsFragment.k();
                    BaseActivity mainActivity2 = host2 instanceof MainActivity ? (MainActivity) host2 : null;
                    if (mainActivity2 != null) {
                        mainActivity2.openPlayStore();
                    }
                }
                // Tracked whether or not a review or store page actually opened.
                AnalyticsTracker.trackEvent(new Event("rate_us", null, 2, null));
                return true;
            default:
                // The dialog is shown with an empty tag.
                new SuggestBookDialogFragment().j0(settingsFragment.l(), "");
                AnalyticsTracker.trackEvent(AnalyticsEvents.mediaSuggestionStartEvent(null, AnalyticsTracker.currentScreen));
                return true;
        }
    }
}
