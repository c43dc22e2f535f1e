/*
 * Binds the redeem screen, whose layout has no bound expressions. The public constructor maps 22
 * slots through the viewsWithIds table. The private one passes eleven of those views to the base
 * in its parameter order, clears the tag on the root NestedScrollView, tags the root and requests
 * a first rebind. dirtyFlags is only a pending-rebind marker: invalidateAll sets it to 1,
 * executeBindings clears it, and onFieldChange declines every change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quaredex.book.R;

import binding.BindingBase;

public final class RedeemFragmentBinding extends OfferPopupBindingBase {
    public static final SparseIntArray viewsWithIds;
    /**
     * Written only inside synchronized (this); nonzero means a rebind is pending.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Ids take slots 1 to 21 and slot 0 is the root NestedScrollView; changing a slot here
        // means changing the matching bindings index in the private constructor.
        sparseIntArray.put(R.id.cl_progress_bar, 1);
        viewsWithIds.put(R.id.pb_redeem_activity, 2);
        viewsWithIds.put(R.id.tv_redeem_progress_spinner_note, 3);
        viewsWithIds.put(R.id.iv_redeem_close, 4);
        viewsWithIds.put(R.id.iv_redeem_nfx_premium_logo, 5);
        viewsWithIds.put(R.id.tv_redeem_greeting_title, 6);
        viewsWithIds.put(R.id.tv_redeem_logged_in_email_title, 7);
        viewsWithIds.put(R.id.tv_redeem_logged_in_email_value, 8);
        viewsWithIds.put(R.id.cl_redeem_account_subscription_options, 9);
        viewsWithIds.put(R.id.tv_redeem_instruction_title, 10);
        viewsWithIds.put(R.id.tv_redeem_this_account_title, 11);
        viewsWithIds.put(R.id.tv_redeem_this_account_description, 12);
        viewsWithIds.put(R.id.tv_redeem_another_Account_title, 13);
        viewsWithIds.put(R.id.tv_redeem_another_Account_description, 14);
        viewsWithIds.put(R.id.cl_redeem_premium_pass_account_subscription, 15);
        viewsWithIds.put(R.id.redeem_premium_pass_provider_title, 16);
        viewsWithIds.put(R.id.redeem_premium_pass_provider_description, 17);
        viewsWithIds.put(R.id.redeem_premium_pass_expiration_details, 18);
        viewsWithIds.put(R.id.btn_redeem_continue, 19);
        viewsWithIds.put(R.id.btn_redeem_switch_account, 20);
        viewsWithIds.put(R.id.tv_redeem_contact_us, 21);
    }

    public RedeemFragmentBinding(View view) {
        // The views are mapped once and handed on to the constructor below.
        this(view, BindingBase.mapBindings(view, 22, null, viewsWithIds));
    }

    private RedeemFragmentBinding(View view, Object[] bindings) {
        // Arguments follow the base constructor's order: two buttons (continue, switch account),
        // three layouts (progress, options, premium pass), the close icon, then five texts.
        super(null, view, (Button) bindings[19], (Button) bindings[20], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[15], (ImageView) bindings[4], (TextView) bindings[18], (TextView) bindings[17], (TextView) bindings[21], (TextView) bindings[8], (TextView) bindings[3]);
        // -1 lasts only until invalidateAll below sets 1; both make hasPendingBindings true.
        this.dirtyFlags = -1;
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        // Called last, after the tags are set, so the first rebind is requested on a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // Nothing is observed, so every id returns false.
        return false;
    }
}
