/*
 * Holds the views of the activity_watch screen as public final fields: a container layout, an
 * included toolbar binding, two progress bars, nine title text views, two buttons, five image
 * views, two scroll views and a footer. The constructor stores each argument as given, with no
 * null check, and the static inflate method builds the layout through inflateInternal for callers
 * that have no parent view. The class keeps no dirty state and has no rebind logic of its own.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ContentBaseBinding extends BindingBase {
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    /**
     * Typed as ToolbarBaseBinding2, a binding rather than a view, so callers reach the toolbar's
     * own views through this object rather than through fields of this class.
     */
    public final ToolbarBaseBinding2 includedBar;
    public final ProgressBar loadingBar;
    public final ProgressBar pagingBar;
    public final TextView titleViewOne;
    public final TextView titleViewTwo;
    public final TextView titleViewThree;
    public final TextView titleViewFour;
    public final TextView titleViewFive;
    public final TextView titleViewSix;
    public final TextView titleViewSeven;
    public final TextView titleViewEight;
    public final TextView titleViewNine;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageView iconView;
    public final View footerView;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final NestedScrollView contentScroll;
    public final NestedScrollView detailsScroll;
    /**
     * Assigned in the static block rather than at the declaration, so it is not a compile-time
     * constant and other classes read its value at run time instead of inlining it.
     */
    public static final int noIndex;

    static {
        noIndex = 0;
    }

    /**
     * The parameter order differs from the field declaration order (the two buttons come first,
     * the container third, the toolbar binding fifth), so a caller must follow this list, not the
     * field list.
     */
    public ContentBaseBinding(final DataBindingComponent component,
                              final View root, final Button primaryButton, final Button secondaryButton, final androidx.constraintlayout.widget.ConstraintLayout containerLayout, final ImageView iconView, final ToolbarBaseBinding2 includedBar, final ImageView imageOne, final ImageView imageTwo, final ImageView imageThree, final ImageView imageFour, final androidx.core.widget.NestedScrollView contentScroll, final androidx.core.widget.NestedScrollView detailsScroll, final ProgressBar loadingBar, final ProgressBar pagingBar, final TextView titleViewOne, final TextView titleViewTwo, final TextView titleViewThree, final TextView titleViewFour, final TextView titleViewFive, final TextView titleViewSix, final TextView titleViewSeven, final TextView titleViewEight, final TextView titleViewNine, final View footerView) {
        // Passes 1 here; BookCoverCardBaseBinding, BookResourcesBaseBinding,
        // LegalInformationBaseBinding, SubscriptionUpsellBaseBinding and TabbedBaseBinding pass 0,
        // and none of them holds an included binding like includedBar.
        super(1, root, component);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.includedBar = includedBar;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.contentScroll = contentScroll;
        this.detailsScroll = detailsScroll;
        this.loadingBar = loadingBar;
        this.pagingBar = pagingBar;
        this.titleViewOne = titleViewOne;
        this.titleViewTwo = titleViewTwo;
        this.titleViewThree = titleViewThree;
        this.titleViewFour = titleViewFour;
        this.titleViewFive = titleViewFive;
        this.titleViewSix = titleViewSix;
        this.titleViewSeven = titleViewSeven;
        this.titleViewEight = titleViewEight;
        this.titleViewNine = titleViewNine;
        this.footerView = footerView;
    }

    /** Inflates activity_watch on its own and returns its binding. */
    public static ContentBaseBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned root is attached to nothing,
        // so the caller must place it in the view hierarchy itself.
        return inflateInternal(inflater, R.layout.activity_watch, null, false, null);
    }
}
