/*
 * Holds the views of the account details layout as final public fields and supplies the static
 * inflate() entry for that layout. The constructor registers one local field with BindingBase,
 * which is the slot the subclass's onFieldChange() treats as the included upsell binding. It then
 * stores every view it is given without checks, and DEFAULT_VALUE is a constant 0 set in the
 * static block.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AccountDetailsBindingBase extends BindingBase {
    public static final int DEFAULT_VALUE;
    public final ImageView creditCardImage;
    public final ConstraintLayout fullScreenLoaderLayout;
    public final ImageView rightArrowImage;
    public final android.widget.TextView subscriptionManagedThroughText;
    public final ConstraintLayout manageSubscriptionClickableArea;
    public final ConstraintLayout manageSubscriptionLayout;
    public final TextView welcomeUserText;
    public final ConstraintLayout subscriptionDetailsLayout;
    public final ConstraintLayout progressBarLayout;
    public final TextView currentUserRoleText;
    public final ConstraintLayout userDetailsLayout;
    public final TextView currentSubscriptionTypeText;
    public final TextView currentSubscriptionExpirationText;
    /**
     * Binding of the included upsell layout, typed as MultiViewBaseBinding. The subclass forwards
     * invalidation, pending checks and execution to it.
     */
    public final MultiViewBaseBinding readActivityUpsellBinding;
    public final ConstraintLayout subscriptionOfferingLayout;
    public final AppCompatButton restorePurchasesButton;
    public final ConstraintLayout userNameAndRoleLayout;
    public final android.widget.TextView manageSubscriptionTitleText;
    public final AppCompatButton requestDeletionButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameter order differs from the field declaration order, so callers must follow the
     * parameter list, not the field list.
     */
    public AccountDetailsBindingBase(DataBindingComponent bindingComponent, View root,
            AppCompatButton restorePurchasesButton, AppCompatButton requestDeletionButton,
            ConstraintLayout fullScreenLoaderLayout, ConstraintLayout userNameAndRoleLayout,
            ConstraintLayout userDetailsLayout, ConstraintLayout progressBarLayout,
            ConstraintLayout subscriptionOfferingLayout, ConstraintLayout subscriptionDetailsLayout,
            ConstraintLayout manageSubscriptionLayout, ConstraintLayout manageSubscriptionClickableArea,
            MultiViewBaseBinding readActivityUpsellBinding, ImageView creditCardImage,
            ImageView rightArrowImage, TextView welcomeUserText, TextView currentUserRoleText,
            TextView currentSubscriptionTypeText, TextView currentSubscriptionExpirationText,
            android.widget.TextView manageSubscriptionTitleText, android.widget.TextView subscriptionManagedThroughText) {
        // One local field is registered: id 0, which AccountDetailsBinding.onFieldChange()
        // recognizes as the upsell binding.
        super(1, root, bindingComponent);
        this.restorePurchasesButton = restorePurchasesButton;
        this.requestDeletionButton = requestDeletionButton;
        this.fullScreenLoaderLayout = fullScreenLoaderLayout;
        this.userNameAndRoleLayout = userNameAndRoleLayout;
        this.userDetailsLayout = userDetailsLayout;
        this.progressBarLayout = progressBarLayout;
        this.subscriptionOfferingLayout = subscriptionOfferingLayout;
        this.subscriptionDetailsLayout = subscriptionDetailsLayout;
        this.manageSubscriptionLayout = manageSubscriptionLayout;
        this.manageSubscriptionClickableArea = manageSubscriptionClickableArea;
        this.readActivityUpsellBinding = readActivityUpsellBinding;
        this.creditCardImage = creditCardImage;
        this.rightArrowImage = rightArrowImage;
        this.welcomeUserText = welcomeUserText;
        this.currentUserRoleText = currentUserRoleText;
        this.currentSubscriptionTypeText = currentSubscriptionTypeText;
        this.currentSubscriptionExpirationText = currentSubscriptionExpirationText;
        this.manageSubscriptionTitleText = manageSubscriptionTitleText;
        this.subscriptionManagedThroughText = subscriptionManagedThroughText;
    }

    /** Inflates fragment_account_details into parent (attached or not) and returns its binding. */
    public static AccountDetailsBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes null as the binding component and no parent-independent defaults. Attachment
        // follows attachToParent.
        return inflateInternal(inflater, R.layout.fragment_account_details, parent, attachToParent, null);
    }
}
