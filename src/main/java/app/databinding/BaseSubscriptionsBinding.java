/*
 * Abstract base for the subscription purchase screen that keeps its layout, an included header
 * binding, three lists, two containers, a divider and two titles. SubscriptionsBinding uses the
 * viewModel field, which holds the included SubscriptionFeatureBindingBase, to run, check and
 * invalidate the nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class BaseSubscriptionsBinding extends BindingBase {

    public static final int DEFAULT_ID;
    static {
        DEFAULT_ID = 0;
    }


    // views
    public final ConstraintLayout subscriptionLayout;
    /**
     * Holds the nested header binding passed as lifetypeHeaderView, not a view model.
     * SubscriptionsBinding calls hasPendingBindings and invalidateAll on it without a null check,
     * so it must be non-null there.
     */
    public final SubscriptionFeatureBindingBase viewModel;
    public final RecyclerView optionsList;
    public final View divider;
    public final RecyclerView bulletPointsList;
    public final ConstraintLayout annualContainer;
    public final RecyclerView monthlyList;
    public final ConstraintLayout monthlyContainer;
    public final TextView titleText;
    public final TextView trialTitleText;

    public BaseSubscriptionsBinding(final DataBindingComponent bindingComponent, final View root, final ConstraintLayout clSubscriptionLayout, final SubscriptionFeatureBindingBase lifetypeHeaderView, final RecyclerView rvHomeSubscriptionOption, final View subscriptionHorizontalDivider, final RecyclerView rvHomeSubscriptionPurchaseBodyBulletPoints, final ConstraintLayout subscriptionsAnnualContainer, final RecyclerView subscriptionsAnnualList, final ConstraintLayout subscriptionsMonthlyContainer, final TextView subscriptionsTitleText, final TextView tvSubscriptionsAnnualTrialTitle) {
    // Passes 1 as the first BindingBase argument. The fields below stay null until super returns.
    super(1, root, bindingComponent);
        this.subscriptionLayout = clSubscriptionLayout;
        this.viewModel = lifetypeHeaderView;
        this.optionsList = rvHomeSubscriptionOption;
        this.divider = subscriptionHorizontalDivider;
        this.bulletPointsList = rvHomeSubscriptionPurchaseBodyBulletPoints;
        this.annualContainer = subscriptionsAnnualContainer;
        this.monthlyList = subscriptionsAnnualList;
        this.monthlyContainer = subscriptionsMonthlyContainer;
        this.titleText = subscriptionsTitleText;
        this.trialTitleText = tvSubscriptionsAnnualTrialTitle;
    }
}
