/*
 * Binding for the subscription purchase home screen whose only dynamic part is the included
 * checklist header held in viewModel. Its own flags carry no expressions. executeBindings clears
 * them and runs the nested binding, hasPendingBindings checks its flags and then the nested
 * binding, and invalidateAll sets 0x2, invalidates the nested binding and requests a rebind. A
 * header change reported as field 0 sets 0x1. The static inflate builds an instance from
 * fragment_subscription_purchase_home.
 */
package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class SubscriptionsBinding extends BaseSubscriptionsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized for twelve slots. The checklist include sits under the view in slot 1, and its
        // binding goes in slot 2, the header slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        String[] layoutNames = new String[]{"view_subscription_details_checklist"};
        int[] indexes = new int[]{2};
        int[] layoutIds = new int[]{R.layout.view_subscription_details_checklist};
        sIncludes.setIncludes(1, layoutNames, indexes, layoutIds);
        // View ids map to slots 3 to 11; slots 0 to 2 have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscriptionsTitleText, 3);
        sViewsWithIds.put(R.id.rv_home_subscription_purchase_body_bullet_points, 4);
        sViewsWithIds.put(R.id.tv_subscriptions_annual_trial_title, 5);
        sViewsWithIds.put(R.id.subscriptionsAnnualContainer, 6);
        sViewsWithIds.put(R.id.subscriptionsAnnualList, 7);
        sViewsWithIds.put(R.id.subscription_horizontal_divider, 8);
        sViewsWithIds.put(R.id.subscriptionsMonthlyContainer, 9);
        sViewsWithIds.put(R.id.subscriptionsMonthlyList, 10);
        sViewsWithIds.put(R.id.tv_subscriptions_for_classrooms_btn, 11);
    }
    /**
     * Starts at 0, and this constructor does not call invalidateAll, so before invalidateAll runs
     * only the nested binding can make hasPendingBindings true.
     */
    public long mDirtyFlags;


    /**
     * Evalúa Binding Expressions.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Called on every pass after the flags are cleared, even when this binding's own flags
        // were already 0.
        executeBindingsOn(viewModel);
    }

    /**
     * Indica si hay pendientes o no Binding Expressions.
     * @return false si no hay pendientes, true si sí.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marca todo el Binding como inválido.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 replaces any 0x1 left by a header change. Either value is nonzero, so
            // hasPendingBindings stays true until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast runs before the switch, so object must be a SubscriptionFeatureBindingBase or
        // null for any id. Ids other than 0 return false without marking anything.
        SubscriptionFeatureBindingBase lifetypeHeaderView = (SubscriptionFeatureBindingBase) object;
        switch (localFieldId) {
            case 0 :
                return onChangeLifetypeHeaderView();
        }
        return false;
    }
    private boolean onChangeLifetypeHeaderView() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    public SubscriptionsBinding(DataBindingComponent bindingComponent, final View root, final ConstraintLayout clSubscriptionLayout, final SubscriptionFeatureBindingBase lifetypeHeaderView, final RecyclerView rvHomeSubscriptionOption, final View subscriptionHorizontalDivider, final RecyclerView rvHomeSubscriptionPurchaseBodyBulletPoints, final ConstraintLayout subscriptionsAnnualContainer, final RecyclerView subscriptionsAnnualList, final ConstraintLayout subscriptionsMonthlyContainer, final TextView subscriptionsTitleText, final TextView tvSubscriptionsAnnualTrialTitle) {
        super(bindingComponent, root, clSubscriptionLayout, lifetypeHeaderView, rvHomeSubscriptionOption, subscriptionHorizontalDivider, rvHomeSubscriptionPurchaseBodyBulletPoints, subscriptionsAnnualContainer, subscriptionsAnnualList, subscriptionsMonthlyContainer, subscriptionsTitleText, tvSubscriptionsAnnualTrialTitle);
    }

    /** Inflates fragment_subscription_purchase_home into parent (attached or not) and returns its binding. */
    public static SubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_subscription_purchase_home, parent, attachToParent, null);
    }
}
