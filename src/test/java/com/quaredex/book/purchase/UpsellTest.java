package com.quaredex.book.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import app.reader2.ReadControlFragment;
import app.subscription.DiscountOfferDialogFragment;
import com.quaredex.book.R;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.AdminActivity;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import com.quaredex.book.ui.activities.mvvm.popups.PremiumPassKeyRequestPopup;
import com.quaredex.book.ui.activities.mvvm.popups.SubscriptionUpsellPopup;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Offers to a free reader: the upsell popup asks RevenueCat for its offerings and, with Play
 * Billing unavailable here, says so on subscribe; the reader's locked ebook opens the recommended
 * discount offer; the admin pass-key popup rejects an empty key and shows the back end's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class UpsellTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @After
    public void next() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void upsellSubscribeSaysBillingUnavailable() throws Exception {
        SignedIn.seedReader();
        SubscriptionUpsellPopup popup = Robolectric.buildActivity(SubscriptionUpsellPopup.class).setup().get();
        popup.subscriptionUpsellBinding.primaryButton.performClick();
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(popup.getString(R.string.billing_unavailable_title_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_title)).getText().toString());
    }

    /** A standard book's ebook is locked for a free reader: its button opens the discount offer, whose close dismisses it. */
    @Test
    public void lockedEbookOpensTheDiscountOffer() throws Exception {
        Device.ready();
        SignedIn.user();
        FromStart.launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("BOOK_UID", "102");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        FromStart.waitUntil(() -> reader.readActivityViewModel.getUiEvent().getValue() != null);
        ((ReadControlFragment) reader.getSupportFragmentManager().getFragments().get(0)).readControlBinding.tvReadControlFirstRunPrintBtn.performClick();
        FromStart.idle();
        DiscountOfferDialogFragment offer = (DiscountOfferDialogFragment) reader.getSupportFragmentManager().findFragmentByTag("discountProductUpsellFragment");
        assertTrue(offer.isVisible());
        offer.discountOfferSubscriptionBinding.closeButton.performClick();
        FromStart.idle();
        assertTrue(reader.getSupportFragmentManager().findFragmentByTag("discountProductUpsellFragment") == null);
    }

    /** The admin screen's pass-key entry: an empty key never leaves the popup; the back end refuses a made-up key as unauthorized. */
    @Test
    public void passKeyPopupRejectsEmptyAndShowsRefusal() throws Exception {
        SignedIn.seedReader();
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        admin.adminActivityBinding.feedbackButton.performClick();
        PremiumPassKeyRequestPopup popup = (PremiumPassKeyRequestPopup) FromStart.next(admin).get();
        popup.premiumPassKeyRequestDataBinding.executePendingBindings(); // the frame SignedIn.seedReader() holds back binds the key field
        popup.premiumPassKeyRequestDataBinding.continueButton.performClick();
        assertEquals(popup.getString(R.string.admin_api_key_error), popup.premiumPassKeyRequestDataBinding.passKeyInput.getError().toString());
        assertTrue(!LocalBackend.received("/premiumPass/"));

        popup.premiumPassKeyRequestDataBinding.passKeyInput.setText("made-up-key");
        popup.premiumPassKeyRequestDataBinding.continueButton.performClick();
        String unauthorized = popup.getString(R.string.admin_api_key_unauthorized_error);
        SignedIn.until(() -> unauthorized.equals(String.valueOf(popup.premiumPassKeyRequestDataBinding.passKeyInput.getError())));
        assertEquals(unauthorized, String.valueOf(popup.premiumPassKeyRequestDataBinding.passKeyInput.getError()));
    }
}
