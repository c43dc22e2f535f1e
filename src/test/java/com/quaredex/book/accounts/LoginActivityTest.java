package com.quaredex.book.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.quaredex.book.ui.activities.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Re-sign-in after the session ended: the sign-in screen opens on its login form for a result, and
 * its OK is passed back to the caller. Needs none of the Application's start-up, so a plain one runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginActivityTest {
    @Test
    public void signedInAgainReturnsOk() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals("com.quaredex.book.ui.activities.AuthActivity", signIn.intent.getComponent().getClassName());
        assertTrue(signIn.intent.getBooleanExtra("authDirectPathLogin", false));

        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
