/*
 * Starts signed out with the microphone permission granted and pre-login onboarding marked done,
 * so launch opens the sign-in screen. After sign-up the test follows each screen in turn; step
 * reads whichever fragment the post-login onboarding shows in its container, and is polled because
 * each onboarding step replaces the fragment there.
 */
package com.quaredex.book.accounts;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.field;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import app.ebook.OnboardingCompletedFragment;
import app.prinetix.OnboardingPrefs;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.data.db.User;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity;
import onboarding.UserRolesFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A returning device's new user (microphone already allowed, so no sample) signs up with e-mail and picks a role in post-login onboarding, saved at the back end, and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Resets once for the class; the test sets its own signed-out, permission-granted state.
     */
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    /**
     * Returns null until a fragment is in the container; instanceof on null is false, so polling
     * it is safe early.
     */
    private static Fragment step(Activity activity) {
        return ((PostLoginOnboardingActivity) activity).getSupportFragmentManager().findFragmentById(R.id.cl_postlogin_fragment_container);
    }

    @Test
    public void signUpThenPostLoginOnboarding() {
        FirebaseAuth.getInstance().signOut();
        // Granting RECORD_AUDIO up front keeps the permission prompt out of onboarding.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OnboardingPrefs.INSTANCE.getPrefs().edit().putBoolean("userCompletedPreLoginOnboarding", true).apply();
        Activity auth = FromStart.launch().get();
        assertEquals(AuthActivity.class, auth.getClass());
        View window = auth.getWindow().getDecorView();
        click(window, R.id.btn_auth_start_signup);
        click(FromStart.dialogWith(R.id.tv_alert_login_options_email), R.id.tv_alert_login_options_email);
        field(window, R.id.etlv_auth_signup_name).setText("Ada");
        field(window, R.id.etlv_auth_signup_email).setText("ada@example.com");
        field(window, R.id.etlv_auth_signup_password).setText("secret-words");
        // Signing up completes asynchronously; the sign-in screen finishes only when it is done.
        click(window, R.id.btn_auth_signup_sign_up);
        waitUntil(auth::isFinishing);
        // The display name comes from the name field of the sign-up form.
        assertEquals("Ada", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        Activity onboarding = FromStart.next(auth).get();
        assertEquals(PostLoginOnboardingActivity.class, onboarding.getClass());
        // Polled until the role step is the fragment shown.
        waitUntil(() -> step(onboarding) instanceof UserRolesFragment);
        // The role step's view is taken once; the following clicks and lookups use it.
        View roles = step(onboarding).requireView();
        waitUntil(() -> roles.findViewById(R.id.spinner_item_user_role_question_dropdown) != null);
        ((Spinner) roles.findViewById(R.id.spinner_item_user_role_question_dropdown)).setSelection(2);
        click(roles, R.id.btn_fragment_user_roles_next);
        // Spinner position 2 is expected to save as "teacher" on the User object.
        waitUntil(() -> "teacher".equals(User.INSTANCE.getUserRole()));
        waitUntil(() -> step(onboarding) instanceof OnboardingCompletedFragment);
        // Skipping the last step ends onboarding, which then starts the main screen.
        click(step(onboarding).requireView(), R.id.btn_onboarding_complete_skip);
        waitUntil(onboarding::isFinishing);
        Activity main = FromStart.next(onboarding).get();
        assertEquals(MainActivity.class, main.getClass());
        // The main screen stays open rather than routing straight away to another screen.
        assertFalse(main.isFinishing());
    }
}
