/*
 * Abstract base for a generic screen binding. It holds back and close buttons, a title and
 * subtitle, three frames, a footer layout and footer text, five buttons, two nested bindings, a
 * text view and an icon, all stored as final fields in the constructor. DEFAULT_ID is declared as
 * 0, while the constructor passes 2 to BindingBase as its first argument.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class BaseScreenBinding extends BindingBase {

    public static final int DEFAULT_ID;
    static {
        DEFAULT_ID = 0;
    }


    // views
    public final ImageButton backButton;
    public final ImageButton closeButton;
    public final ConstraintLayout rootLayout;
    public final Button primaryButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final FrameLayout thirdFrame;
    public final ConstraintLayout footerLayout;
    public final TextView footerText;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    /**
     * Both card fields are nested bindings, a CoverImageBaseBinding and a ToolbarBaseBinding,
     * taken from the subscriptionsResultCard and plansResultPriceCard arguments.
     */
    public final CoverImageBaseBinding planCard;
    public final ToolbarBaseBinding priceCard;
    public final TextView descriptionText;
    public final ImageView iconView;

    /**
     * Arguments map to fields by position, so callers must keep this order. For example,
     * tvScreenPrice becomes descriptionText and ivScreenViewIcon becomes iconView. Fields are set
     * after super returns and are null during the BindingBase constructor.
     */
    public BaseScreenBinding(final DataBindingComponent bindingComponent, final View root, final ImageButton btnScreenBack, final ImageButton btnScreenClose, final ConstraintLayout clScreenRoot, final Button btnScreenPrimaryBtn, final TextView tvScreenTitle, final TextView tvScreenSubTitle, final FrameLayout flScreenFirst, final FrameLayout flScreenSecond, final FrameLayout flScreenThird, final ConstraintLayout cLScreenFooter, final TextView tvScreenFooterText, final Button btnScreenFirst, final Button btnScreenSecond, final Button btnScreenThird, final Button btnScreenFourth, final CoverImageBaseBinding subscriptionsResultCard, final ToolbarBaseBinding plansResultPriceCard, final TextView tvScreenPrice, final ImageView ivScreenViewIcon) {
    super(2, root, bindingComponent);
        this.backButton = btnScreenBack;
        this.closeButton = btnScreenClose;
        this.rootLayout = clScreenRoot;
        this.primaryButton = btnScreenPrimaryBtn;
        this.titleText = tvScreenTitle;
        this.subtitleText = tvScreenSubTitle;
        this.firstFrame = flScreenFirst;
        this.secondFrame = flScreenSecond;
        this.thirdFrame = flScreenThird;
        this.footerLayout = cLScreenFooter;
        this.footerText = tvScreenFooterText;
        this.firstButton = btnScreenFirst;
        this.secondButton = btnScreenSecond;
        this.thirdButton = btnScreenThird;
        this.fourthButton = btnScreenFourth;
        this.planCard = subscriptionsResultCard;
        this.priceCard = plansResultPriceCard;
        this.descriptionText = tvScreenPrice;
        this.iconView = ivScreenViewIcon;
    }
}
