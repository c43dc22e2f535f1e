/*
 * Binds the subscription upsell screen, which observes no fields and tracks a single dirty bit
 * guarded by synchronized(this). A caller invalidates with invalidateAll, which sets 0x1 and
 * requests a rebind; hasPendingBindings then returns true until executeBindings resets the bit to
 * 0. The eleven views come in through the constructor and are held by
 * SubscriptionUpsellBaseBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class SubscriptionUpsellBinding extends app.databinding.SubscriptionUpsellBaseBinding  {

    /**
     * Twelve ids are mapped to slots 1 to 12; the table is filled once at class load and shared by
     * every instance.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_subscription_upsell_progress_bar_container, 1);
        sViewsWithIds.put(R.id.pb_subscription_upsell_activity, 2);
        sViewsWithIds.put(R.id.iv_subscription_close, 3);
        sViewsWithIds.put(R.id.iv_subscription_upsell_books, 4);
        sViewsWithIds.put(R.id.iv_subscription_upsell_chalkboard, 5);
        sViewsWithIds.put(R.id.tv_subscription_upsell_title, 6);
        sViewsWithIds.put(R.id.tv_subscription_upsell_body, 7);
        sViewsWithIds.put(R.id.tv_subscription_upsell_featured_plan, 8);
        sViewsWithIds.put(R.id.tv_subscription_upsell_trial_period, 9);
        sViewsWithIds.put(R.id.tv_subscription_upsell_cancel_text, 10);
        sViewsWithIds.put(R.id.btn_subscription_upsell_try_and_subscribe, 11);
        sViewsWithIds.put(R.id.btn_subscription_upsell_view_all, 12);
    }
    /**
     * This starts at 0, so the screen reports no pending work until invalidateAll.
     */
    public long dirtyFlags;

    public SubscriptionUpsellBinding(final DataBindingComponent bindingComponent, final View root,
                                     final Button primaryButton, final Button secondaryButton,
                                     final ConstraintLayout firstContainer, final ConstraintLayout secondContainer,
                                     final ImageView iconOne, final ImageView iconTwo, final ImageView iconThree,
                                     final TextView titleView, final TextView bodyView,
                                     final TextView featuredPlanView, final TextView trialPeriodView) {
        // Passes the views on without inflating, looking anything up or invalidating, so a new
        // instance is not pending.
        super(bindingComponent, root, primaryButton, secondaryButton, firstContainer, secondContainer, iconOne,
                iconTwo, iconThree, titleView, bodyView, featuredPlanView, trialPeriodView);
    }

    @Override
    public final void executeBindings() {
        // Only resets the flag; no view is written.
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }

        // Called outside the lock, after the bit is already visible to hasPendingBindings.
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj) {
        // Returns false for every field id and leaves the flag unchanged.
        return false;
    }
}
