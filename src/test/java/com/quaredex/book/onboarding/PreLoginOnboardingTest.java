package com.quaredex.book.onboarding;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.ebook.MicPermissionFragment;
import app.ebook.OnboardingFragment;
import app.ebook.OnboardingWelcomeFragment;
import com.google.android.material.tabs.TabLayout;
import com.quaredex.book.R;
import com.quaredex.book.data.db.Book;
import com.quaredex.book.data.db.NFXData;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.ui.App;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity;
import java.util.List;
import onboarding.SampleStartOnboardingFragment;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A first-run user from the start through pre-login onboarding's steps to sign-in (the main screen
 * directly only with a classroom, which a signed-out user does not have).
 */
@RunWith(RobolectricTestRunner.class)
public class PreLoginOnboardingTest {
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @After
    public void freshForNext() throws Exception {
        FreshApp.reset();
    }

    private static View step(Activity activity, Class<? extends Fragment> expected) {
        Fragment shown = ((PreLoginOnboardingActivity) activity).getSupportFragmentManager().findFragmentById(R.id.cl_prelogin_fragment_container);
        assertEquals(expected, shown.getClass());
        return shown.requireView();
    }

    @Test
    public void firstRunGoesThroughTheStepsToSignIn() {
        ActivityController<? extends Activity> start = FromStart.launch();
        Activity onboarding = start.get();
        assertEquals(PreLoginOnboardingActivity.class, onboarding.getClass());
        click(onboarding.getWindow().getDecorView(), R.id.btn_prelogin_onboarding_intro_continue);

        // Continue asks for the microphone; a refusal shows the permission step.
        click(step(onboarding, OnboardingWelcomeFragment.class), R.id.continueButton);
        ShadowActivity.PermissionsRequest asked = shadowOf(onboarding).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();

        // Allowed there, the step moves on to the sample when the screen comes back.
        click(step(onboarding, MicPermissionFragment.class), R.id.allowButton);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start.pause().resume();
        idle();

        // The page dots light up to the step shown: three at the sample's start, four at the sample.
        TabLayout dots = onboarding.findViewById(R.id.tl_prelogin_onboarding_progress_indicator);
        View sampleStart = step(onboarding, SampleStartOnboardingFragment.class);
        assertTrue(dots.getTabAt(2).getCustomView().isActivated());
        assertFalse(dots.getTabAt(3).getCustomView().isActivated());
        click(sampleStart, R.id.btn_sample_start_onboarding_continue);
        assertTrue(dots.getTabAt(3).getCustomView().isActivated());
        // The sample reads along once the speech model is installed: its soundscape load stops at
        // nfxlib's authorization check, which lists no app.
        Book sample = new Book();
        sample.setPrinetixData(new NFXData(null, null, "Hello", List.of("hello"), null, null, null, ""));
        ((PreLoginOnboardingActivity) onboarding).preLoginOnboardingViewModel.setBook(sample);
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> App.Companion.getAsrInstalled().setValue(true));
        assertEquals("This application is not authorized to use nfxlib", refused.getMessage());

        click(step(onboarding, OnboardingFragment.class), R.id.btn_onboarding_sample_continue);
        assertTrue(onboarding.isFinishing());
        assertEquals(AuthActivity.class, FromStart.next(onboarding).get().getClass());
    }

    /** With the microphone already allowed, OK on the "ready" notice goes on to the sample's start. */
    @Test
    public void allowedMicrophoneGoesOnAfterOk() {
        // The onboarding flags live in a static SharedPreferences that outlasts the other test's App.
        app.prinetix.OnboardingPrefs.INSTANCE.getPrefs().edit().clear().commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity onboarding = FromStart.launch().get();
        click(onboarding.getWindow().getDecorView(), R.id.btn_prelogin_onboarding_intro_continue);
        click(step(onboarding, OnboardingWelcomeFragment.class), R.id.continueButton);
        click(FromStart.dialogWith(R.id.btn_alert_dialog_positive), R.id.btn_alert_dialog_positive);
        step(onboarding, SampleStartOnboardingFragment.class);
    }
}
