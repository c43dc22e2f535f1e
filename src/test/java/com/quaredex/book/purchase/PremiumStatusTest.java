package com.quaredex.book.purchase;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.backend.RevenueCatBackend;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.MainActivity;
import java.util.ArrayList;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The premium status the main screen asks for: a session another device took ends in the
 * device-session dialog and a sign-out; a subscription the back end no longer reports ends in the
 * subscription-expired dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumStatusTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @After
    public void next() throws Exception {
        RevenueCatBackend.reset();
        FreshApp.reset();
    }

    /** Whether a shown dialog has a view with this text (the dialogs here are of two builders). */
    private static boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** The main screen, shown (its window focused) once its first status came; then the status is asked again, as a share link's handling asks it. */
    private static MainActivity askAgain(Runnable change) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        FromStart.waitUntil(main::isInitialized);
        change.run();
        main.setupSignedInUser();
        return main;
    }

    @Test
    public void sessionTakenByAnotherDeviceSignsOut() throws Exception {
        Device.ready();
        String uid = SignedIn.user().getUid();
        Activity main = askAgain(() -> LocalBackend.endSession(uid));
        String title = main.getString(R.string.device_session_expired_title);
        SignedIn.until(() -> shows(title));
        assertTrue(shows(title));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void lostSubscriptionShowsExpiredDialog() throws Exception {
        Device.ready();
        String uid = SignedIn.user().getUid();
        RevenueCatBackend.grant(uid, "premium");
        Activity main = askAgain(RevenueCatBackend::reset);
        String title = main.getString(R.string.subscription_expired_title);
        SignedIn.until(() -> shows(title));
        assertTrue(shows(title));
    }
}
