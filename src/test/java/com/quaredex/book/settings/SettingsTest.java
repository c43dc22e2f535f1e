/*
 * Drives the settings tab of a signed-in user through a single launch. It checks that four entries
 * each show once, that tapping entries starts the expected activities, that the audio-sharing
 * toggle writes true under the user's node in the Firebase database, and that the legal page shows
 * the fetched policy and the bundled licences. The order of calls matters: the reset runs before
 * any App exists, then sign-in, device setup and launch. The started-activity checks read one
 * queued intent each, so each check must follow its own click.
 */
package com.quaredex.book.settings;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import com.google.firebase.database.FirebaseDatabase;
import com.quaredex.book.R;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity;
import com.quaredex.book.ui.activities.mvvm.popups.DynamicLinkPopup;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings tab of a signed-in user: its entries show, app permissions opens the app's system
 * page, subscription, FAQs and redeem-a-code open theirs, audio sharing is stored under the user,
 * and the legal page shows the policy fetched from the back end (closed from its toolbar) and the
 * bundled licences. (Log out is SignOutSignInTest's.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // every entry of the list on one screen
public class SettingsTest {

    @BeforeClass
    public static void freshStart() throws Exception {
        // Runs once, before this class's App is created, so SDK singletons and the back end's
        // request log from earlier test classes don't carry over.
        FreshApp.reset();
    }

    @Test
    public void entriesPermissionsAudioSharingAndLegalPage() throws Exception {
        // The uid is kept because the audio-sharing value is read back from the database path
        // users/uid.
        String uid = SignedIn.user().getUid();
        Device.ready();
        Activity main = FromStart.launch().get();
        // This waits for the main screen to initialize, fails if it moved on to another screen,
        // then opens the settings tab.
        PreferenceFragmentCompat settings = FromStart.settings(main);
        View list = settings.getListView();
        for (int label : new int[] {R.string.settings_app_permissions_label, R.string.settings_shares_audio_data_label,
                R.string.settings_legal_label, R.string.settings_suggest_book_label}) {
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, main.getString(label), View.FIND_VIEWS_WITH_TEXT);
            // The label is the failure message, so a failure names the entry. Requiring exactly
            // one match catches both a missing entry and a doubled one.
            assertEquals(main.getString(label), 1, found.size());
        }

        settings.findPreference("app_permissions").performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // its own click started.
        Intent system = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), system.getData());

        settings.findPreference("subscription_settings").performClick();
        assertEquals(SubscriptionPurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settings.findPreference("faqs").performClick();
        assertEquals(Uri.parse("https://www.storyapp.example/about-us/faq"), shadowOf(main).getNextStartedActivity().getData());
        settings.findPreference("dynamic_link").performClick();
        assertEquals(DynamicLinkPopup.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The assertion expects this single click to leave sharing turned on for the user.
        settings.findPreference("sharesAudioData").performClick();
        Object stored = FirebaseDatabase.getInstance().getReference("users").child(uid).child("sharesAudioData")
                .get().getResult().getValue();
        assertEquals(Boolean.TRUE, stored);

        settings.findPreference("legal").performClick();
        // Running the looper lets navigation to the legal screen finish before it is read as the
        // primary navigation fragment.
        FromStart.idle();
        Fragment legal = settings.getParentFragmentManager().getPrimaryNavigationFragment();
        click(legal.requireView(), R.id.btn_legal_information_privacy_policy);
        DialogFragment policy = (DialogFragment) legal.getChildFragmentManager().findFragmentByTag("PolicyDialogFragment");
        WebView page = policy.requireView().findViewById(R.id.wv_web_view_policy);
        // The policy arrives from the back end on another thread, so the looper keeps running
        // until the WebView has been given data.
        waitUntil(() -> shadowOf(page).getLastLoadData() != null);
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html, html.contains("This made-up privacy policy page is served by the local back-end stand-in."));
        assertTrue(html, !html.contains("<h1>"));

        // The policy page closes from its toolbar's navigation icon; the licences page is the bundled one.
        Toolbar bar = policy.requireView().findViewById(R.id.toolbar_web_view);
        // The toolbar's navigation icon is an ImageButton child with no id, so the children are
        // scanned and each ImageButton is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        FromStart.idle();
        // The policy dialog must be gone here, or the lookup below could return it instead of the
        // licences dialog, which uses the same tag.
        assertNull(legal.getChildFragmentManager().findFragmentByTag("PolicyDialogFragment"));
        click(legal.requireView(), R.id.btn_legal_information_license_notices);
        DialogFragment licences = (DialogFragment) legal.getChildFragmentManager().findFragmentByTag("PolicyDialogFragment");
        WebView licencePage = licences.requireView().findViewById(R.id.wv_web_view_policy);
        assertEquals("file:///android_asset/open_source_licenses.html", shadowOf(licencePage).getLastLoadedUrl());
        // The shadow WebView only records the URL, so the asset is read directly to check its
        // content.
        try (InputStream in = main.getAssets().open("open_source_licenses.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Picasso"));
        }
    }
}
