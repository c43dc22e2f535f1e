package com.quaredex.book.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.quaredex.book.R;
import com.quaredex.book.backend.RevenueCatBackend;
import com.quaredex.book.data.db.User;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.ui.activities.RedeemPurchaseActivity;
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
    public void unpaid() {
        RevenueCatBackend.reset();
    }

    @Test
    public void grantedUserIsTreatedAsSubscribed() throws Exception {
        Signed.in();
        RevenueCatBackend.grant(Signed.UID, "premium");
        boolean[] answered = {false};
        SessionManager.INSTANCE.requestPremiumStatus(false, () -> { answered[0] = true; return Unit.INSTANCE; });
        Signed.until(() -> answered[0]);
        assertTrue(User.INSTANCE.hasPremium());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemPurchaseActivity.class).putExtra("accessCode", "SPRING-2026");
        RedeemPurchaseActivity activity = Robolectric.buildActivity(RedeemPurchaseActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.redeem_already_subscribed_error_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_title)).getText().toString());
    }
}
