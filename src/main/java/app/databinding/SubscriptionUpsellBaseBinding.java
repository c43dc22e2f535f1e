/*
 * Holds eleven views of the subscription upsell screen (two buttons, two containers, three icons
 * and four text views) as public final fields set once by the constructor. The constructor
 * forwards 0, the root and the component to BindingBase first, as Java requires, then stores each
 * argument unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class SubscriptionUpsellBaseBinding extends BindingBase {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final TextView titleView;
    public final TextView bodyView;
    public final TextView featuredPlanView;
    public final TextView trialPeriodView;

    /**
     * Parameters run in field order; three ImageViews and four TextViews sit side by side, so
     * swapping two of the same type still compiles but stores the wrong view.
     */
    public SubscriptionUpsellBaseBinding(final DataBindingComponent component,
                                         final View root, final Button primaryButton, final Button secondaryButton, final ConstraintLayout firstContainer, final ConstraintLayout secondContainer, final ImageView iconOne, final ImageView iconTwo, final ImageView iconThree, final TextView titleView, final TextView bodyView, final TextView featuredPlanView, final TextView trialPeriodView) {
        super(0, root, component);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.featuredPlanView = featuredPlanView;
        this.trialPeriodView = trialPeriodView;
    }
}
