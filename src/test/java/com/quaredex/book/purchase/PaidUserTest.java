package com.quaredex.book.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.ebook.EditClassroomFragment;
import com.quaredex.book.R;
import com.quaredex.book.backend.RevenueCatBackend;
import com.quaredex.book.data.db.User;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.ui.activities.RedeemPurchaseActivity;
import com.quaredex.book.ui.activities.SubscriptionManageActivity;
import com.quaredex.book.testing.SignedIn;
import app.prinetix.SessionManager;
import kotlin.Unit;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Only this test's own grant makes the reader paid; the back end's premium status then says so,
 * and the redeem screen a redeem link opens tells a subscriber they already have premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidUserTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @After
    public void unpaid() throws Exception {
        RevenueCatBackend.reset();
        FreshApp.reset();
    }

    /** Signs the reader in, lets only this test's grant make them paid, and waits for the premium status. */
    private static void paid(String entitlement) throws Exception {
        SignedIn.seedReader();
        RevenueCatBackend.grant(SignedIn.SEED_UID, entitlement);
        boolean[] answered = {false};
        SessionManager.INSTANCE.requestPremiumStatus(false, () -> { answered[0] = true; return Unit.INSTANCE; });
        SignedIn.until(() -> answered[0]);
    }

    @Test
    public void grantedUserIsTreatedAsSubscribed() throws Exception {
        paid("premium");
        assertTrue(User.INSTANCE.hasPremium());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemPurchaseActivity.class).putExtra("accessCode", "SPRING-2026");
        RedeemPurchaseActivity activity = Robolectric.buildActivity(RedeemPurchaseActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.redeem_already_subscribed_error_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_title)).getText().toString());
    }

    /** Account details, opened as the account menu opens it (no extras): the store the subscription came from and its management page. */
    @Test
    public void manageScreenShowsStoreAndOpensManagementPage() throws Exception {
        paid("premium");

        SubscriptionManageActivity activity = Robolectric.buildActivity(SubscriptionManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionManageActivity.class)).setup().get();
        assertEquals(activity.getString(R.string.subscription_store_google_play), activity.binding.footerText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.footerText.getVisibility());
        activity.binding.logoImage.performClick();
        assertEquals("https://play.google.com/store/account/subscriptions",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    /** A classroom grant: the management screen asks to name the unnamed classroom, and a saved name closes the editor. */
    @Test
    public void classroomIsNamedFromTheManageScreen() throws Exception {
        paid("classroom");
        SubscriptionManageActivity activity = Robolectric.buildActivity(SubscriptionManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionManageActivity.class)).setup().get();
        SignedIn.until(() -> editor(activity) != null);
        EditClassroomFragment editor = editor(activity);
        editor.editClassroomBinding.nameInput.getEditTextLabeledViewBinding().editText.setText("Room 4");
        editor.editClassroomBinding.submitButton.performClick();
        SignedIn.until(() -> !editor.isAdded());
        assertFalse(editor.isAdded());
    }

    private static EditClassroomFragment editor(SubscriptionManageActivity activity) {
        return (EditClassroomFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EditClassroomFragment).findFirst().orElse(null);
    }
}
