/*
 * Drives the account screens end to end under Robolectric. The FromStart helpers launch the app,
 * click, fill fields and build whatever activity the last one started, and FirebaseAuth and User
 * are read back to check what the screens saved. The single test runs in the written order because
 * each step depends on the screen and user left by the one before.
 */
package com.quaredex.book.accounts;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.field;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import accountdeletion.AccountDeletionResultFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.data.db.User;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From settings, a signed-in user edits the name and role (both saved; the editor opened again
 * shows the name), then deletes the account (after the confirm word).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {
    /**
     * Runs once for the class, not before each test, so the test starts from a reset app and
     * builds all further state itself.
     */
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void editNameThenDeleteAccount() throws Exception {
        // A user is signed in before launch so that the launched screen has the settings holding
        // the account entry.
        SignedIn.user();
        Activity main = FromStart.launch().get();
        FromStart.settings(main).findPreference("account_management").performClick();
        // FromStart.next builds the activity the main screen just started; the class check proves
        // the preference opened the account screen.
        Activity account = FromStart.next(main).get();
        assertEquals(AccountManagementActivity.class, account.getClass());
        View root = account.getWindow().getDecorView();
        click(root, R.id.btn_account_management_activity_edit);
        field(root, R.id.fragment_edit_account_details_slot_1).setText("Grace");
        // Polled because the role dropdown is not in the tree at once; calling setSelection before
        // it appears would fail on a null view.
        waitUntil(() -> root.findViewById(R.id.spinner_item_user_role_question_dropdown) != null);
        ((Spinner) root.findViewById(R.id.spinner_item_user_role_question_dropdown)).setSelection(2);
        click(root, R.id.btn_fragment_edit_account_details_save_changes);
        // The save finishes asynchronously, so the name on the FirebaseAuth user is polled rather
        // than read once.
        waitUntil(() -> "Grace".equals(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()));
        // Spinner position 2 is expected to save as "teacher", so this depends on the order of the
        // role items.
        waitUntil(() -> "teacher".equals(User.INSTANCE.getUserRole()));
        // Opened again, the name field shows the saved name.
        click(root, R.id.btn_account_management_activity_edit);
        // The editor opened a second time fills its name field from the saved name, not from what
        // was typed before.
        assertEquals("Grace", field(root, R.id.fragment_edit_account_details_slot_1).getText().toString());

        // The deletion popup is its own activity; its controller is kept so the popup can be
        // recreated at the end.
        click(root, R.id.btn_account_management_request_account_deletion);
        ActivityController<? extends Activity> deletion = FromStart.next(account);
        Activity popup = deletion.get();
        View confirm = popup.getWindow().getDecorView();
        // A word other than the resource's comparison word must be refused with the not-typed
        // warning and must leave the account in place.
        field(confirm, R.id.fragment_account_deletion_confirmation_slot_1).setText("delete");
        click(confirm, R.id.btn_account_deletion_confirm);
        TextInputLayout input = confirm.findViewById(R.id.til_account_deletion_input_container);
        // getError returns a CharSequence, so it is turned into a String before comparing with the
        // resource text.
        assertEquals(popup.getString(R.string.account_deletion_not_typed_warning), String.valueOf(input.getError()));

        // The accepted word is read from resources, so this test follows any change to that
        // string.
        field(confirm, R.id.fragment_account_deletion_confirmation_slot_1).setText(popup.getString(R.string.account_deletion_delete_comparison));
        click(confirm, R.id.btn_account_deletion_confirm);
        // Checked straight after the click, with no wait, that the signed-in user is gone.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Runs the posted main-thread work so the result fragment is in the container before it is
        // looked up.
        FromStart.idle();
        Fragment result = ((FragmentActivity) popup).getSupportFragmentManager().findFragmentById(R.id.account_deletion_fragment_container);
        assertTrue(((AccountDeletionResultFragment) result).getSuccess());
        // Turned, the screen is made again and the re-created result still tells of success.
        Fragment again = ((FragmentActivity) deletion.recreate().get()).getSupportFragmentManager().findFragmentById(R.id.account_deletion_fragment_container);
        // After recreate the fragment is made again by the fragment manager, and it must still
        // report success.
        assertTrue(((AccountDeletionResultFragment) again).getSuccess());
    }
}
