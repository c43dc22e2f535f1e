/*
 * Binds the account details screen, whose only bound content is the included upsell layout. This
 * binding keeps its own dirty flags and forwards invalidation, pending checks and execution to
 * readActivityUpsellBinding. invalidateAll() marks both bindings and then requests a rebind.
 * executeBindings() clears this binding's flags and then runs the upsell's bindings, and
 * hasPendingBindings() reports true if either binding has work. onFieldChange() sets bit 1 when
 * local field 0, the upsell binding, reports a change, and every read or write of dirtyFlags is
 * synchronized on the instance.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

/**
 * Bit 1 of dirtyFlags marks a change in the upsell binding; bit 2 marks a full rebind request from
 * invalidateAll().
 */
public final class AccountDetailsBinding extends AccountDetailsBindingBase {
    /**
     * Holds 24 binding slots, one more than the highest mapped index 23. Slot 1 is the view
     * containing the include, and the included view_read_activity_upsell binding is stored at slot
     * 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 through 23, leaving the low slots to the root, the include
     * container and the included binding.
     */
    public static final SparseIntArray sViewIdMap;
    /**
     * Guarded by this instance's monitor in every method that reads or writes it.
     */
    public long dirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1,
                new String[]{"view_read_activity_upsell"}, new int[]{2},
                new int[]{R.layout.view_read_activity_upsell});
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.cl_fragment_account_details_progress_bar_full_screen_loader, 3);
        sViewIdMap.put(R.id.pb_fragment_account_details_full_screen_loader, 4);
        sViewIdMap.put(R.id.cl_account_details_fragment_user_name_and_role, 5);
        sViewIdMap.put(R.id.tv_account_details_fragment_welcome_user, 6);
        sViewIdMap.put(R.id.tv_account_details_fragment_current_user_role, 7);
        sViewIdMap.put(R.id.cl_account_details_fragment_user_details, 8);
        sViewIdMap.put(R.id.cl_account_details_fragment_progress_bar, 9);
        sViewIdMap.put(R.id.pb_account_details_fragment_, 10);
        sViewIdMap.put(R.id.cl_account_details_fragment_subscription_offering, 11);
        sViewIdMap.put(R.id.btn_account_management_restore_purchases, 12);
        sViewIdMap.put(R.id.cl_account_details_fragment_subscription_details, 13);
        sViewIdMap.put(R.id.tv_account_details_fragment_current_subscription_type, 14);
        sViewIdMap.put(R.id.tv_account_details_fragment_current_subscription_expiration_date, 15);
        sViewIdMap.put(R.id.cl_account_details_fragment_manage_subscription_clickable_area, 16);
        sViewIdMap.put(R.id.iv_account_details_fragment_credit_card, 17);
        sViewIdMap.put(R.id.gl_account_details_fragment_manage_subscription_left, 18);
        sViewIdMap.put(R.id.tv_account_details_fragment_manage_subscription_title, 19);
        sViewIdMap.put(R.id.tv_account_details_fragment_subscription_managed_through, 20);
        sViewIdMap.put(R.id.gl_account_details_fragment_manage_subscription_right, 21);
        sViewIdMap.put(R.id.iv_account_details_fragment_manage_subscription_right_arrow, 22);
        sViewIdMap.put(R.id.btn_account_management_request_account_deletion, 23);
    }

    /**
     * Passes every view straight to the base in the same order, with no checks or tagging of its
     * own.
     */
    public AccountDetailsBinding(DataBindingComponent bindingComponent, View root,
            AppCompatButton restorePurchasesButton, AppCompatButton requestDeletionButton,
            ConstraintLayout fullScreenLoaderLayout, ConstraintLayout userNameAndRoleLayout,
            ConstraintLayout userDetailsLayout, ConstraintLayout progressBarLayout,
            ConstraintLayout subscriptionOfferingLayout, ConstraintLayout subscriptionDetailsLayout,
            ConstraintLayout manageSubscriptionLayout, ConstraintLayout manageSubscriptionClickableArea,
            MultiViewBaseBinding readActivityUpsellBinding, ImageView creditCardImage,
            ImageView rightArrowImage, TextView welcomeUserText, TextView currentUserRoleText,
            TextView currentSubscriptionTypeText, TextView currentSubscriptionExpirationText,
            TextView manageSubscriptionTitleText, TextView subscriptionManagedThroughText) {
        super(bindingComponent, root, restorePurchasesButton, requestDeletionButton,
                fullScreenLoaderLayout, userNameAndRoleLayout, userDetailsLayout, progressBarLayout,
                subscriptionOfferingLayout, subscriptionDetailsLayout, manageSubscriptionLayout,
                manageSubscriptionClickableArea, readActivityUpsellBinding, creditCardImage,
                rightArrowImage, welcomeUserText, currentUserRoleText, currentSubscriptionTypeText,
                currentSubscriptionExpirationText, manageSubscriptionTitleText,
                subscriptionManagedThroughText);
    }

    /**
     * No view here reads the flag bits, so resetting them is the only local work before the upsell
     * runs.
     */
    @Override
    public void executeBindings() {
        // Own flags are cleared under the lock before the upsell's bindings run, outside it.
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Run on the upsell directly: its executePendingBindings would hand back to this binding,
        // which is mid-run and would only schedule itself again.
        executeBindingsOn(readActivityUpsellBinding);
    }

    /**
     * Checks the own flags under the lock, then asks the upsell outside it. For example, own flags
     * 0 with an invalidated upsell still returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // readActivityUpsellBinding is final and set in the base constructor, so a null passed
        // there throws NullPointerException here.
        if (readActivityUpsellBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so a pending bit 1 from onFieldChange() is replaced by the full-rebind value
            // 2.
            dirtyFlags = 2;
        }
        // The upsell binding is marked too, before requestRebind() runs for this one.
        readActivityUpsellBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Local field 0 is the only tracked one, matching the count of 1 the base gives BindingBase,
     * and any other id returns false. The cast runs before the switch, so a non-null value of
     * another type throws ClassCastException for every id.
     */
    @Override
    public boolean onFieldChange(int variableId, Object value) {
        MultiViewBaseBinding changedBinding = (MultiViewBaseBinding) value;
        switch (variableId) {
            case 0:
                // The included upsell layout changed
                synchronized (this) {
                    // ORed so that a pending 2 from invalidateAll() survives: 2 | 1 = 3.
                    dirtyFlags |= 1;
                }
                // True tells the caller that this change dirtied the binding.
                return true;
            default:
                return false;
        }
    }
}
