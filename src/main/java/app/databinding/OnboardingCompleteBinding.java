/*
 * Binds the onboarding-complete screen, passing two buttons, a list of bubble labels and six text
 * views to OnboardingCompleteBindingBase. The overrides share one dirty flag: invalidateAll sets
 * it to 1 and calls requestRebind, hasPendingBindings returns true while it is nonzero, and
 * executeBindings resets it to 0 without touching any view. setVariable rejects every variable id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public final class OnboardingCompleteBinding extends OnboardingCompleteBindingBase {

    /**
     * Maps nine ids to slots 1 to 9, once at class load; the two buttons take slots 1 and 7, not
     * adjacent ones.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.btn_onboarding_complete_skip, 1);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.rv_onboarding_complete_bubble_labels, 2);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_onboarding_complete_upsell_title, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_onboarding_complete_upsell_description, 4);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_onboarding_complete_featured_plan_details, 5);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_onboarding_complete_featured_plan_short_description, 6);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.btn_onboarding_complete_try_free_and_subscribe, 7);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_onboarding_complete_plan_terms, 8);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_onboarding_complete_view_all_plans, 9);
    }

    /**
     * Starts at 0; only invalidateAll raises it, and only executeBindings lowers it again.
     */
    public long mDirtyFlags;

    /**
     * The constructor groups views by type rather than by slot: both buttons first, then the
     * bubble list, then the six text views from upsell title to view-all-plans.
     */
    public OnboardingCompleteBinding(DataBindingComponent bindingComponent, View root, Button skipButton,
            Button tryFreeAndSubscribeButton, RecyclerView bubbleLabels, TextView upsellTitle,
            TextView upsellDescription, TextView featuredPlanDetails,
            TextView featuredPlanShortDescription, TextView planTerms, TextView viewAllPlans) {
        super(bindingComponent, root, skipButton, tryFreeAndSubscribeButton, bubbleLabels, upsellTitle,
                upsellDescription, featuredPlanDetails, featuredPlanShortDescription, planTerms,
                viewAllPlans);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag is written under the lock before requestRebind, so a pending check made
            // during that call already returns true.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Always false, so no id can raise a flag bit here.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets the flag; the views keep their current state.
            mDirtyFlags = 0;
        }
    }
}
