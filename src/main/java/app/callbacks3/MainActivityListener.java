/*
 * Relays dialog answers and lifecycle-style events to the MainActivity it holds. Cancelling logs a
 * logout event, signs everything out and restarts at AuthActivity. onStart and onPause check
 * connectivity and set up purchases, then either build the main UI for a user with a role or
 * classroom or, failing that, resolve a dynamic link from the launch intent and pass the outcome
 * to LoginResultListener in mode 0.
 */
package app.callbacks3;

import android.content.Intent;

import com.quaredex.book.data.db.Event;
import com.quaredex.book.data.db.User;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.MainActivity;

import app.analytics2.AnalyticsTracker;
import kotlin.collections.MapsKt;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import app.prinetix.DeepLinks;
import app.prinetix.DialogCallbacks;
import app.prinetix.ReaderEventListener;
import app.prinetix.SessionManager;

public final class MainActivityListener implements DialogCallbacks, ReaderEventListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Confirming needs no action; only cancel leads to sign-out.
     */
    @Override // app.prinetix.DialogCallbacks
    public final void onConfirm() {
    }

    @Override // app.prinetix.DialogCallbacks
    public final void onCancel() {
        String tag = AnalyticsTracker.TAG;
        AnalyticsTracker.trackEvent(new Event("logout", MapsKt.emptyMap()));
        MainActivity mainActivity = activity;
        SessionManager.INSTANCE.signOutEverything(mainActivity);
        // Runs after signOutEverything, so the pending link reaches DeepLinks only once the old
        // session has been cleared.
        DeepLinks.INSTANCE.handleIncomingUri(mainActivity.pendingDeepLinkUri);
        Intent intent = new Intent(activity, AuthActivity.class);
        // AuthActivity starts in a fresh task, so back cannot return to the signed-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivity.startActivity(intent);
        mainActivity.finish();
    }

    @Override // app.prinetix.ReaderEventListener
    public final void onStart() {
        activity.checkInternetConnection();
        MainActivity mainActivity = activity;
        mainActivity.configurePurchases();
        User user = User.INSTANCE;
        String userRole = user.getUserRole();
        // A user counts as set up when the role is non-empty or a classroom exists; a null or
        // empty role with no classroom takes the dynamic-link path.
        if (userRole != null && userRole.length() != 0 || user.hasClassroom()) {
            mainActivity.initializeMainUi();
        } else {
            FirebaseDynamicLinks.getInstance().getDynamicLink(mainActivity.getIntent()).addOnCompleteListener(new LoginResultListener(mainActivity, 0));
        }
    }

    @Override // app.prinetix.ReaderEventListener
    public final void onStop() {
        // Unlike onStart, this skips purchase setup and the role check and builds the main UI
        // straight away.
        activity.checkInternetConnection();
        activity.initializeMainUi();
    }

    @Override // app.prinetix.ReaderEventListener
    public final void onPause() {
        activity.checkInternetConnection();
        MainActivity mainActivity = activity;
        mainActivity.configurePurchases();
        User user = User.INSTANCE;
        String userRole = user.getUserRole();
        if (userRole != null && userRole.length() != 0 || user.hasClassroom()) {
            // Only onPause shows the subscription-expired dialog, and it does so before the UI is
            // built.
            mainActivity.showSubscriptionExpiredDialog();
            mainActivity.initializeMainUi();
        } else {
            FirebaseDynamicLinks.getInstance().getDynamicLink(mainActivity.getIntent()).addOnCompleteListener(new LoginResultListener(mainActivity, 0));
        }
    }

    @Override // app.prinetix.ReaderEventListener
    public final void onResume() {
        activity.checkInternetConnection();
        activity.showNavigation();
        activity.showDeviceSessionExpiredDialog();
    }
}
