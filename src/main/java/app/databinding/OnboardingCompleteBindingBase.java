/*
 * Holds final references to the onboarding-complete screen's skip and subscribe buttons, its
 * bubble-label list and six text views covering the upsell, the featured plan, the plan terms and
 * the view-all-plans text. They are stored once in the constructor, after BindingBase receives 0,
 * the root view and the binding component. OnboardingCompleteBinding supplies the concrete views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class OnboardingCompleteBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final Button skipButton;
    public final Button tryFreeAndSubscribeButton;
    public final RecyclerView bubbleLabels;
    public final TextView upsellTitle;
    public final TextView upsellDescription;
    public final TextView featuredPlanDetails;
    public final TextView featuredPlanShortDescription;
    public final TextView planTerms;
    public final TextView viewAllPlans;

    /**
     * Nine views follow the root, in the order buttons, list, then upsell title, upsell
     * description, plan details, short description, terms and view-all-plans; each goes into the
     * field of the same name, so swapping two text views would still compile but wire the wrong
     * view.
     */
    public OnboardingCompleteBindingBase(DataBindingComponent bindingComponent, View rootView,
            Button skipButton,
            Button tryFreeAndSubscribeButton,
            RecyclerView bubbleLabels, TextView upsellTitle,
            TextView upsellDescription,
            TextView featuredPlanDetails,
            TextView featuredPlanShortDescription,
            TextView planTerms, TextView viewAllPlans) {
        super(0, rootView, bindingComponent);
        this.skipButton = skipButton;
        this.tryFreeAndSubscribeButton = tryFreeAndSubscribeButton;
        this.bubbleLabels = bubbleLabels;
        this.upsellTitle = upsellTitle;
        this.upsellDescription = upsellDescription;
        this.featuredPlanDetails = featuredPlanDetails;
        this.featuredPlanShortDescription = featuredPlanShortDescription;
        this.planTerms = planTerms;
        this.viewAllPlans = viewAllPlans;
    }
}
