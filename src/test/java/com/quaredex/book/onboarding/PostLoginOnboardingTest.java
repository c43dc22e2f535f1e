/*
 * Walks a signed-in user with no role through post-login onboarding, from app launch to the main
 * screen. Before launch it sets the pre-login completion flag and writes a seven-day grace period
 * to the database. The step helper polls until the expected fragment fills the container, then
 * returns that fragment's view for clicks. The page dots, the billing-unavailable dialog and the
 * grace text are each checked on the way. The grace setting is removed after each test, while the
 * app is reset once for the class.
 */
package com.quaredex.book.onboarding;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.ebook.MicPermissionFragment;
import app.ebook.OnboardingCompletedFragment;
import app.ebook.OnboardingFragment;
import app.ebook.OnboardingGracePeriodFragment;
import app.prinetix.OnboardingPrefs;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.quaredex.book.R;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity;
import onboarding.SampleStartOnboardingFragment;
import onboarding.UserRolesFragment;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A new account with no role, from the start: microphone, sample, roles, upsell (billing unavailable),
 *  OK on its notice goes on to the grace period appSettings give new users, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PostLoginOnboardingTest {
    /**
     * Resets the app once for the whole class; the per-test cleanup below only removes the grace
     * setting.
     */
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    /**
     * The test writes 7 here and later expects the grace step's text to contain "7".
     */
    private static DatabaseReference gracePeriodDays() {
        return FirebaseDatabase.getInstance().getReference().child("appSettings").child("prinetixLimitNewUserGracePeriodDays");
    }

    @After
    public void noGracePeriod() {
        // Removing the node keeps the seven-day value from reaching any test that runs after this
        // one.
        gracePeriodDays().removeValue();
    }

    private static View step(Activity activity, Class<? extends Fragment> expected) {
        // A supplier re-reads the container on each poll, because each step replaces the fragment
        // shown there.
        java.util.function.Supplier<Fragment> shown = () -> ((PostLoginOnboardingActivity) activity).getSupportFragmentManager().findFragmentById(R.id.cl_postlogin_fragment_container);
        // instanceof accepts subclasses of the expected step. If the fragment never appears, the
        // wait has to end the test.
        waitUntil(() -> expected.isInstance(shown.get()));
        return shown.get().requireView();
    }

    @Test
    public void newSignUpGoesThroughTheStepsToTheMainScreen() throws Exception {
        // apply() updates the in-memory preferences at once, so the launch below already reads the
        // flag.
        OnboardingPrefs.INSTANCE.getPrefs().edit().putBoolean("userCompletedPreLoginOnboarding", true).apply();
        SignedIn.user(null);
        gracePeriodDays().setValue(7);
        ActivityController<? extends Activity> start = FromStart.launch();
        // The launch may land on the main screen first. In that case the test waits for it to
        // finish and follows the activity it started.
        if (start.get() instanceof MainActivity) {
            waitUntil(start.get()::isFinishing); // the premium status answer routes on
            start = FromStart.next(start.get());
        }
        Activity onboarding = start.get();

        // Once the offering metadata is in, the microphone is asked for (the page dots follow the steps).
        View allow = step(onboarding, MicPermissionFragment.class);
        assertTrue(LocalBackend.received("/revenue/offeringMetadata"));
        TabLayout dots = onboarding.findViewById(R.id.tl_postlogin_onboarding_progress_indicator);
        click(allow, R.id.allowButton);
        // The grant lands only after Allow. Pausing and resuming lets the permission step see the
        // grant on resume and move on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start.pause().resume();

        click(step(onboarding, SampleStartOnboardingFragment.class), R.id.btn_sample_start_onboarding_continue);
        View sample = step(onboarding, OnboardingFragment.class);
        // Tab index 2 is the third dot, lit while the sample is shown.
        assertTrue(dots.getTabAt(2).getCustomView().isActivated());
        click(sample, R.id.btn_onboarding_sample_continue);

        View roles = step(onboarding, UserRolesFragment.class);
        waitUntil(() -> roles.findViewById(R.id.spinner_item_user_role_question_dropdown) != null);
        ((Spinner) roles.findViewById(R.id.spinner_item_user_role_question_dropdown)).setSelection(2);
        click(roles, R.id.btn_fragment_user_roles_next);

        // The free trial asks RevenueCat whether payments can be made: here they cannot.
        View upsell = step(onboarding, OnboardingCompletedFragment.class);
        click(upsell, R.id.btn_onboarding_complete_try_free_and_subscribe);
        // The billing answer arrives asynchronously, so the test waits for a dialog that has the
        // alert title view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_title) != null);
        assertEquals(onboarding.getString(R.string.billing_unavailable_title_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_title)).getText().toString());

        // OK on that notice closes it and goes on as the upsell's skip does.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_alert_dialog_positive);
        View grace = step(onboarding, OnboardingGracePeriodFragment.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) grace.findViewById(R.id.onboardGracePeriodUpsellText)).getText().toString().contains("7"));
        click(grace, R.id.onboardingGracePeriodContinue);
        // FromStart.next follows the activity that onboarding started once the grace step's
        // Continue was clicked.
        Activity main = FromStart.next(onboarding).get();
        assertEquals(MainActivity.class, main.getClass());
        assertFalse(main.isFinishing());
    }
}
