/*
 * Two sign-in flows share a class. FreshApp.reset runs before the class and after each test, so
 * each test starts from a reset app whatever order JUnit runs them in. The first test reaches
 * sign-in by signing out and passing pre-login onboarding; the second goes straight there with
 * onboarding marked done. Both end by polling until the sign-in screen finishes and then reading
 * the user from FirebaseAuth.
 */
package com.quaredex.book.accounts;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.field;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import app.callbacks3.AuthInvokeFunction;
import app.prinetix.OnboardingPrefs;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.MainActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A signed-in user signs out from settings, then signs in again; a wrong password first shows the code's error. Google and ClassLink sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignOutSignInTest {
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void signOutThenWrongPasswordThenSignIn() throws Exception {
        SignedIn.user();
        Activity main = FromStart.launch().get();
        assertEquals(MainActivity.class, main.getClass());
        // The sign-out entry asks for confirmation before signing out; FromStart.confirm answers
        // the dialog that shows that prompt.
        FromStart.settings(main).findPreference("log_out").performClick();
        FromStart.confirm(main.getString(R.string.sign_out_prompt));
        // Checked at once after confirming, before any other screen is built.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The app starts over with pre-login onboarding; declining the microphone there leads to sign-in.
        Activity onboarding = FromStart.next(FromStart.next(main).get()).get();
        click(onboarding.getWindow().getDecorView(), R.id.btn_prelogin_onboarding_intro_continue);
        // Continuing asks for the microphone permission, which Robolectric records but never
        // answers.
        click(onboarding.getWindow().getDecorView(), R.id.continueButton);
        ShadowActivity.PermissionsRequest asked = shadowOf(onboarding).getLastRequestedPermission();
        // The denial is delivered by hand with the recorded request code, as the system would
        // deliver the user's answer.
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // Lets the screen act on the denial before its cancel button is pressed.
        FromStart.idle();
        // After the denial, cancelling leaves onboarding for the sign-in screen.
        click(onboarding.getWindow().getDecorView(), R.id.cancelButton);
        Activity auth = FromStart.next(onboarding).get();
        assertEquals(AuthActivity.class, auth.getClass());
        View window = auth.getWindow().getDecorView();
        click(window, R.id.btn_auth_start_login);
        click(FromStart.dialogWith(R.id.tv_alert_login_options_email), R.id.tv_alert_login_options_email);
        field(window, R.id.etlv_auth_login_email).setText(SignedIn.EMAIL);
        // A wrong password for an existing account must show the incorrect-e-mail-or-password
        // error, not the not-registered one.
        field(window, R.id.etlv_auth_login_password).setText("not-the-password");
        click(window, R.id.btn_auth_login_login);
        // The error sits on the TextInputLayout inside the labeled password field, so it is looked
        // up within that field.
        TextInputLayout password = window.findViewById(R.id.etlv_auth_login_password).findViewById(R.id.til_labeled_edit_text_input_layout);
        assertEquals(auth.getString(R.string.login_auth_error_incorrect_email_or_password), String.valueOf(password.getError()));

        field(window, R.id.etlv_auth_login_password).setText(SignedIn.PASSWORD);
        click(window, R.id.btn_auth_login_login);
        waitUntil(auth::isFinishing);
        // The signed-in user's e-mail shows that the second attempt signed in as the account.
        assertEquals(SignedIn.EMAIL, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @After
    public void next() throws Exception {
        // Resets after each test, so a user signed in here is not seen by the next test.
        FreshApp.reset();
    }

    /** The other sign-in options: Google opens Google's sign-in; ClassLink's authorize page comes back as an SSO link whose token signs in. */
    @Test
    public void googleOpensItsSignInAndClassLinkReturnSignsIn() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // Signed out with pre-login onboarding marked done, so launch lands on the sign-in screen
        // directly.
        OnboardingPrefs.INSTANCE.getPrefs().edit().putBoolean("userCompletedPreLoginOnboarding", true).apply();
        Activity auth = FromStart.launch().get();
        View window = auth.getWindow().getDecorView();
        click(window, R.id.btn_auth_start_login);
        click(FromStart.dialogWith(R.id.tv_alert_login_options_google), R.id.tv_alert_login_options_google);
        // Only checks that the Google option started an activity for a result; the Google screen
        // itself is not run.
        assertNotNull(shadowOf(auth).getNextStartedActivityForResult());

        // The options dialog is opened again for the second choice.
        click(window, R.id.btn_auth_start_login);
        click(FromStart.dialogWith(R.id.tv_alert_login_options_classlink), R.id.tv_alert_login_options_classlink);
        // The ClassLink option starts a plain activity on the authorize page; only the host of its
        // data is checked.
        assertEquals("launchpad.classlink.com", shadowOf(auth).getNextStartedActivity().getData().getHost());
        // The returning link reaches AuthActivity's link observer (called here directly: the DeepLinks LiveData
        // outlives the App, and earlier tests' sign-in screens still observe it).
        new AuthInvokeFunction((AuthActivity) auth, 0).invoke(Uri.parse("https://www.storyapp.example/sso?token=classlink-reader&code=c0de"));
        waitUntil(auth::isFinishing);
        // The signed-in uid must equal the token given in the link.
        assertEquals("classlink-reader", FirebaseAuth.getInstance().getCurrentUser().getUid());
    }
}
