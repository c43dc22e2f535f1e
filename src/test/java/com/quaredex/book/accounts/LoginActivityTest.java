/*
 * Walks the re-sign-in chain by hand. Robolectric does not start activities by itself, so each
 * intent started for a result is read from the shadow and built, and each result is handed back
 * with receiveResult: first from AuthActivity to LoginActivity, then from LoginActivity to the
 * main screen. The intents are kept so each result goes back under the intent that asked for it.
 */
package com.quaredex.book.accounts;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.field;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import com.quaredex.book.R;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.LoginActivity;
import com.quaredex.book.ui.activities.MainActivity;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The session ends on the main screen: BaseActivity starts LoginActivity for a result, which opens
 * the sign-in screen on its log-in form (an e-mail with no account there shows an error that leads to
 * sign-up); signing in there passes RESULT_OK back down to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Resets once for the class; the single test needs a reset app and a user it signs in itself.
     */
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void sessionEndSignsInAgainAndReturnsOk() throws Exception {
        // Signed in first, so launch yields the main screen the cast expects.
        SignedIn.user();
        MainActivity main = (MainActivity) FromStart.launch().get();
        // Ending the session makes the main screen start LoginActivity for a result; that intent
        // is kept for sending the result back later.
        main.markSessionInactive();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        // LoginActivity in turn starts the sign-in screen for a result as soon as it is set up.
        ShadowActivity.IntentForResult signIn = shadowOf(loginActivity).getNextStartedActivityForResult();
        ActivityController<AuthActivity> started = Robolectric.buildActivity(AuthActivity.class, signIn.intent);
        // The caller is set on the shadow before setup runs the lifecycle, which is why the
        // controller is built apart from setup.
        shadowOf(started.get()).setCallingActivity(loginActivity.getComponentName());
        AuthActivity auth = started.setup().get();

        click(FromStart.dialogWith(R.id.tv_alert_login_options_email), R.id.tv_alert_login_options_email);
        View window = auth.getWindow().getDecorView();
        // An e-mail with no account: its error under the e-mail field is the link to sign-up.
        field(window, R.id.etlv_auth_login_email).setText("nobody@example.org");
        // The password is right but the e-mail has no account, so the error must be about the
        // e-mail.
        field(window, R.id.etlv_auth_login_password).setText(SignedIn.PASSWORD);
        click(window, R.id.btn_auth_login_login);
        ArrayList<View> error = new ArrayList<>();
        // Collects the views showing the not-registered text; get(0) throws if the error is not
        // shown at all.
        window.findViewsWithText(error, auth.getText(R.string.login_auth_error_email_not_registered), View.FIND_VIEWS_WITH_TEXT);
        // The error must be clickable, since it is the way to sign-up.
        assertTrue(error.get(0).hasOnClickListeners());
        field(window, R.id.etlv_auth_login_email).setText(SignedIn.EMAIL);
        field(window, R.id.etlv_auth_login_password).setText(SignedIn.PASSWORD);
        click(window, R.id.btn_auth_login_login);
        // Signing in completes asynchronously, so the test polls until the sign-in screen
        // finishes.
        waitUntil(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());

        // The result goes back under the same intent LoginActivity started, so its result handler
        // matches the request and finishes with RESULT_OK.
        shadowOf(loginActivity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertTrue(loginActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(loginActivity).getResultCode());
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        // getValue returns a Boolean; unboxing would throw if the session value were never set.
        assertTrue(main.getSessionActive().getValue());
    }
}
