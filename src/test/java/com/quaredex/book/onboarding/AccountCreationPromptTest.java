package com.quaredex.book.onboarding;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.idle;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import app.accountprompt.AccountCreationPromptDialog;
import app.prinetix.ContentLockReason;
import app.ui.adapters.GenericStringAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.data.db.User;
import com.quaredex.book.data.db.bookActivities.BookActivity;
import app.ui.adapters.BookActivityClickType;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An anonymous reader on a book (opened as a tap on home opens it) is asked to make an account:
 * the wording follows the ContentLockReason (locked book, learning activity, session end), closing
 * a session-end prompt leaves the book, and "create account" opens sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCreationPromptTest {
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    /** The account prompt shown last. */
    private static AccountCreationPromptDialog prompt(ReadActivity activity) {
        idle();
        AccountCreationPromptDialog last = null;
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof AccountCreationPromptDialog) last = (AccountCreationPromptDialog) shown;
        }
        if (last == null) throw new AssertionError("no account prompt");
        return last;
    }

    private static void assertWording(AccountCreationPromptDialog prompt, int title, int bubble) {
        assertEquals(prompt.getString(title), ((TextView) prompt.requireView().findViewById(R.id.tv_account_creation_prompt_fragment_title)).getText().toString());
        RecyclerView bubbles = prompt.requireView().findViewById(R.id.rv_account_creation_prompt_fragment_labels);
        assertEquals(prompt.getString(bubble), ((GenericStringAdapter) bubbles.getAdapter()).getItems().get(0));
    }

    /** An anonymous reader opens a book that isn't exempt: it is locked, and the account prompt shows. */
    private static ReadActivity openLockedBookAnonymously() throws Exception {
        Device.ready();
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        User.INSTANCE.initializeWithFirebaseAuthUser();
        ReadActivity activity = FromStart.openBook("101", false);
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(AccountCreationPromptDialog.class::isInstance));
        return activity;
    }

    @After
    public void nextStart() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void anonymousReaderIsPromptedPerLockReason() throws Exception {
        // The book is not exempt, so it is locked before it loads (closing that prompt leaves it).
        ReadActivity activity = openLockedBookAnonymously();
        assertWording(prompt(activity), R.string.account_creation_prompt_title_keep_the_magic_going, R.string.account_creation_prompt_bubble_try_it_today);

        // A learning activity is for accounts only; closing that prompt stays on the book.
        activity.onBookActivityClicked(new BookActivity(), BookActivityClickType.GET);
        AccountCreationPromptDialog learning = prompt(activity);
        assertWording(learning, R.string.account_creation_prompt_title_make_the_most_of_every_read, R.string.account_creation_prompt_bubble_try_it_today);
        click(learning.requireView(), R.id.iv_account_creation_prompt_fragment_close);
        assertFalse(activity.isFinishing());

        // Leaving the book ends the session: a free try is offered, and closing leaves the book.
        activity.onBackPressed();
        AccountCreationPromptDialog sessionEnd = prompt(activity);
        assertWording(sessionEnd, R.string.account_creation_prompt_story_time_will_never_sound_the_same, R.string.account_creation_prompt_bubble_try_it_free);
        click(sessionEnd.requireView(), R.id.btn_account_creation_prompt_fragment_create_account);
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), signUp.getComponent().getClassName());
        assertTrue(signUp.getBooleanExtra("authDirectPathCreateAccount", false));
        click(sessionEnd.requireView(), R.id.iv_account_creation_prompt_fragment_close);
        assertTrue(activity.isFinishing());
    }

    /** Turned while the locked book's prompt shows, the screen is made again with the prompt for the same reason. */
    @Test
    public void promptComesBackWhenTheScreenIsMadeAgain() throws Exception {
        ReadActivity activity = openLockedBookAnonymously();
        activity.recreate();
        ReadActivity turned = (ReadActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertEquals(ContentLockReason.LOCKED_CONTENT, prompt(turned).getPromptSource());
    }
}
