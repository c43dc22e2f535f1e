/*
 * Runs three tests, each starting right after a reset. The first opens the review popup from
 * AdminActivity's about button and expects the store page for this package to be launched with the
 * popup finishing. The second opens the picks explainer from the help button and checks the
 * suggestion dialog: it keeps its form when every field is empty, and hides it with a confirmation
 * once one field is filled. The third clears the "asked" flag, launches the main screen and
 * expects the notification ask, whose positive button requests POST_NOTIFICATIONS.
 */
package com.quaredex.book.votes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.datastore.preferences.core.PreferencesKt;
import app.ebook.SuggestBookDialogFragment;
import com.quaredex.book.R;
import com.quaredex.book.data.db.PreferencesKeys;
import com.quaredex.book.data.db.UserKt;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.AdminActivity;
import com.quaredex.book.ui.activities.mvvm.popups.DranoNexExplainedPopup;
import com.quaredex.book.ui.activities.mvvm.popups.ReviewRequestPopup;
import com.quaredex.book.ui.fragments.mvvm.dranoNex.DranoNexVoteFragment;
import java.time.Duration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The smaller popups: the review request (Play Review has no service here, so rating falls back
 * to the store page), the community picks' explainer and book suggestion, and the main screen's
 * notification-permission ask.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @After
    public void next() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void reviewRequestFallsBackToTheStorePage() throws Exception {
        SignedIn.seedReader();
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        admin.adminActivityBinding.aboutButton.performClick();
        // FromStart.next gives the activity for the intent that the admin screen just started,
        // which is the review popup.
        Activity popup = FromStart.next(admin).get();
        SignedIn.until(() -> false);
        // The popup may already be finishing by itself; otherwise its primary button is pressed.
        // Either way the next started activity must be the store page.
        if (!popup.isFinishing()) ((ReviewRequestPopup) popup).reviewRequestBinding.primaryButton.performClick();
        assertEquals("market://details?id=" + popup.getPackageName(), shadowOf(popup).getNextStartedActivity().getDataString());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void picksExplainerAndSuggestion() throws Exception {
        SignedIn.seedReader();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        DranoNexVoteFragment picks = new DranoNexVoteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picks).commitNow();
        picks.dranoNexBinding.helpButton.performClick();
        assertEquals(DranoNexExplainedPopup.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The explainer is also built directly with a default intent; the test only needs it to
        // get through setup without throwing.
        Robolectric.buildActivity(DranoNexExplainedPopup.class).setup();

        picks.dranoNexBinding.makeSuggestionButton.performClick();
        // Running pending transactions attaches the dialog before it is read, and get(0) takes it
        // as the first child fragment.
        picks.getChildFragmentManager().executePendingTransactions();
        SuggestBookDialogFragment suggest = (SuggestBookDialogFragment) picks.getChildFragmentManager().getFragments().get(0);
        suggest.suggestBookDialogBinding.saveButton.performClick(); // all fields empty: not sent
        assertEquals(View.VISIBLE, suggest.suggestBookDialogBinding.formLayout.getVisibility());
        // Only this one field is filled, and that is enough for the save that follows to send the
        // suggestion and hide the form.
        suggest.suggestBookDialogBinding.emailField.getEditTextLabeledViewBinding().editText.setText("The Brave Otter");
        suggest.suggestBookDialogBinding.saveButton.performClick();
        assertEquals(View.GONE, suggest.suggestBookDialogBinding.formLayout.getVisibility());
        assertEquals(host.getString(R.string.suggest_book_suggestion_submitted_title), suggest.suggestBookDialogBinding.avatarView.title.getText().toString());
    }

    @Test
    public void mainScreenAsksForNotifications() throws Exception {
        Device.ready();
        SignedIn.user();
        // The app keeps "asked once" in a DataStore that outlives an earlier test's App in this JVM: not asked yet.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> PreferencesKt.edit(UserKt.getDataStore(RuntimeEnvironment.getApplication()),
                (prefs, c) -> prefs.remove(PreferencesKeys.INSTANCE.getUSER_NOTIFICATION_PERMISSION_REQUESTED()), done));
        Activity main = FromStart.launch().get();
        FromStart.waitUntil(() -> ((com.quaredex.book.ui.activities.MainActivity) main).isInitialized());
        // Advances the main looper's clock by three seconds, so any task posted with a delay of up
        // to that long runs before the dialog is looked for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View dialog = FromStart.dialogWith(R.id.btn_alert_dialog_positive);
        assertEquals(main.getString(R.string.notification_permission_request_alert_title),
                ((TextView) dialog.findViewById(R.id.tv_alert_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_alert_dialog_positive).performClick();
        // The positive button must request exactly one permission, POST_NOTIFICATIONS.
        assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }
}
