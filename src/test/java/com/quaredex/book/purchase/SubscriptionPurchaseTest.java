package com.quaredex.book.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.quaredex.book.R;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.data.db.User;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity;
import com.quaredex.book.testing.SignedIn;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PackageType;
import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.TestStoreProduct;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The purchase screen as Settings opens it: RevenueCat fetches the stand-in's offerings, but Play
 * Billing has no service here, so the screen stops at "billing unavailable" and OK closes it. A
 * package bought anyway (a store product made here) fails in the store and the user stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPurchaseTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void purchaseStopsAtBillingUnavailableAndEndsUnpaid() throws Exception {
        SignedIn.seedReader();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionPurchaseActivity.class)
                .putExtra("upsell_origin", "settings");
        SubscriptionPurchaseActivity activity = Robolectric.buildActivity(SubscriptionPurchaseActivity.class, intent).setup().get();
        // RevenueCat's first request in a fresh process can take longer than SignedIn.until's wait.
        FromStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null && LocalBackend.received("/v1/subscribers/"));
        assertTrue(LocalBackend.received("/v1/subscribers/")); // RevenueCat asked the stand-in (it caches the answer per process)
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.billing_unavailable_title_text),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        Package annual = new Package("$rc_annual", PackageType.ANNUAL, new TestStoreProduct("premium_annual", "Annual", "Premium",
                new Price("$49.99", 49_990_000L, "USD"), Period.Factory.create("P1Y"), null, null), "premium_default");
        activity.selectPackage(annual);
        activity.startPurchase();
        SignedIn.until(() -> false);
        assertFalse(activity.isFinishing());
        assertFalse(User.INSTANCE.hasSubscription());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
