package com.quaredex.book.settings;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import com.google.firebase.database.FirebaseDatabase;
import com.quaredex.book.R;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings tab of a signed-in user: its entries show, app permissions opens the app's system
 * page, audio sharing is stored under the user, and the legal page shows the policy fetched from
 * the back end. (Log out is SignOutSignInTest's.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // every entry of the list on one screen
public class SettingsTest {

    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void entriesPermissionsAudioSharingAndLegalPage() throws Exception {
        String uid = SignedIn.user().getUid();
        Device.ready();
        Activity main = FromStart.launch().get();
        PreferenceFragmentCompat settings = FromStart.settings(main);
        View list = settings.getListView();
        for (int label : new int[] {R.string.settings_app_permissions_label, R.string.settings_shares_audio_data_label,
                R.string.settings_legal_label, R.string.settings_suggest_book_label}) {
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, main.getString(label), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(main.getString(label), 1, found.size());
        }

        settings.findPreference("app_permissions").performClick();
        Intent system = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), system.getData());

        settings.findPreference("sharesAudioData").performClick();
        Object stored = FirebaseDatabase.getInstance().getReference("users").child(uid).child("sharesAudioData")
                .get().getResult().getValue();
        assertEquals(Boolean.TRUE, stored);

        settings.findPreference("legal").performClick();
        FromStart.idle();
        Fragment legal = settings.getParentFragmentManager().getPrimaryNavigationFragment();
        click(legal.requireView(), R.id.btn_legal_information_privacy_policy);
        DialogFragment policy = (DialogFragment) legal.getChildFragmentManager().findFragmentByTag("PolicyDialogFragment");
        WebView page = policy.requireView().findViewById(R.id.wv_web_view_policy);
        waitUntil(() -> shadowOf(page).getLastLoadData() != null);
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html, html.contains("This made-up privacy policy page is served by the local back-end stand-in."));
        assertTrue(html, !html.contains("<h1>"));
    }
}
