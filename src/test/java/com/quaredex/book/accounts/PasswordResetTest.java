/*
 * Starts signed out with pre-login onboarding marked done, so launch opens the sign-in screen,
 * then reaches the reset popup through the log-in form as a user would. The popup is its own
 * activity, built from the intent the sign-in screen started, and its send button is checked both
 * while the field is empty and after a valid address.
 */
package com.quaredex.book.accounts;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.field;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import app.prinetix.OnboardingPrefs;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.ui.activities.mvvm.PasswordResetPopup;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The log-in form's "forgot password" popup refuses an empty e-mail and sends a valid one to the back end. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    /**
     * Resets once for the class; the test sets its own signed-out state.
     */
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void emptyEmailRefusedValidOneSent() {
        FirebaseAuth.getInstance().signOut();
        // Marking onboarding done in its prefs skips the pre-login onboarding, so launch goes
        // straight to sign-in.
        OnboardingPrefs.INSTANCE.getPrefs().edit().putBoolean("userCompletedPreLoginOnboarding", true).apply();
        Activity auth = FromStart.launch().get();
        View window = auth.getWindow().getDecorView();
        click(window, R.id.btn_auth_start_login);
        click(FromStart.dialogWith(R.id.tv_alert_login_options_email), R.id.tv_alert_login_options_email);
        click(window, R.id.tv_auth_login_forgot_password);

        PasswordResetPopup popup = (PasswordResetPopup) FromStart.next(auth).get();
        View root = popup.getWindow().getDecorView();
        View send = root.findViewById(R.id.btn_password_reset_popup_continue);
        assertFalse(send.isEnabled());
        // performClick calls the listener even on a disabled view, so the empty-e-mail check runs
        // and sets the field's error.
        send.performClick();
        TextInputLayout input = root.findViewById(R.id.til_password_reset_input_container);
        assertEquals(popup.getString(R.string.reset_password_empty_email_error), String.valueOf(input.getError()));

        field(root, R.id.popup_password_reset_slot_1).setText("ada@example.com");
        click(root, R.id.btn_password_reset_popup_continue);
        // Sending is asynchronous; the popup is polled until it reports submitting.
        waitUntil(() -> popup.isSubmitting());
        // The success title has the sent address formatted into the resource string.
        assertEquals(popup.getString(R.string.prompt_success_reset, "ada@example.com"), popup.passwordResetBinding.tvTitle.getText().toString());
    }
}
