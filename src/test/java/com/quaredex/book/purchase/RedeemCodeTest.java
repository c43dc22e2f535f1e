package com.quaredex.book.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import app.prinetix.DeepLinks;
import app.prinetix.EntityType;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import android.widget.TextView;
import com.quaredex.book.R;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.RedeemPurchaseActivity;
import com.quaredex.book.ui.activities.mvvm.popups.DynamicLinkPopup;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Redeem codes: the code-entry popup rejects an empty code before asking the link service and
 * shows the link service's refusal of an unknown one; a code
 * a redeem link brings is refused by the back end (error code 1) and the screen says the code was
 * not found.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void emptyCodeIsRejectedAndAnUnknownCodeRefused() throws Exception {
        SignedIn.seedReader();
        DynamicLinkPopup popup = Robolectric.buildActivity(DynamicLinkPopup.class).setup().get();
        popup.redeemCodePopupBinding.btnContinue.performClick();
        assertEquals(popup.getString(R.string.dynamic_link_code_error_notice), popup.redeemCodePopupBinding.tilInputContainer.getError().toString());
        assertFalse(LocalBackend.received("/unwrap"));
        popup.redeemCodePopupBinding.executePendingBindings(); // the frame SignedIn.seedReader() holds back binds the code field
        popup.redeemCodePopupBinding.tietInput.setText("NOT-A-LINK");
        popup.redeemCodePopupBinding.tilInputContainer.setError(null);
        popup.redeemCodePopupBinding.btnContinue.performClick();
        SignedIn.until(() -> popup.redeemCodePopupBinding.tilInputContainer.getError() != null);
        assertTrue(LocalBackend.received("/unwrap")); // a code the link service does not know is refused

        // A code the link service made for a share goes through: its link is handed on as an incoming link.
        AtomicReference<Object> shared = new AtomicReference<>();
        DeepLinks.INSTANCE.createShareLink(EntityType.NFX_MEDIA, "101", link -> { shared.set(link); return Unit.INSTANCE; });
        SignedIn.until(() -> shared.get() != null);
        popup.redeemCodePopupBinding.tietInput.setText(Uri.parse(shared.get().toString()).getLastPathSegment());
        popup.redeemCodePopupBinding.btnContinue.performClick();
        SignedIn.until(popup::getCodeSubmitted);
        assertTrue(popup.getCodeSubmitted());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemPurchaseActivity.class).putExtra("accessCode", "NOT-A-CODE");
        RedeemPurchaseActivity activity = Robolectric.buildActivity(RedeemPurchaseActivity.class, intent).setup().get();
        SignedIn.until(() -> LocalBackend.received("/revenue/accessCodes/NOT-A-CODE"));
        activity.redeemPurchaseBinding.primaryButton.performClick();
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_title);
        assertEquals(activity.getString(R.string.redeem_link_not_found_title), title.getText().toString());
    }
}
