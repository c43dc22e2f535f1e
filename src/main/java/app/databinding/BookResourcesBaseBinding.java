/*
 * Keeps the twenty views of the book resources panel as public final fields, so a concrete binding
 * can hand them over once and callers can reach each view directly. The constructor stores each
 * argument unchanged, with no null check, so a null argument stays null in its field. The class
 * has no state beyond these views and no rebind logic of its own; dirty tracking, invalidation and
 * execution are supplied by the concrete subclass BookResourcesBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

/**
 * Declares no methods beyond its constructor, so every subclass must supply executeBindings,
 * hasPendingBindings, invalidateAll and onFieldChange itself.
 */
public abstract class BookResourcesBaseBinding extends BindingBase {
    public final androidx.appcompat.widget.AppCompatButton openCloseButton;
    /**
     * Five ConstraintLayout sections in a row share one type, so the compiler cannot catch two of
     * them being swapped by a caller.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout activitiesSection;
    public final androidx.constraintlayout.widget.ConstraintLayout activitiesResultsSection;
    public final androidx.constraintlayout.widget.ConstraintLayout activitiesEmptySection;
    public final androidx.constraintlayout.widget.ConstraintLayout aboutSection;
    public final androidx.constraintlayout.widget.ConstraintLayout relatedSection;
    public final ImageView leftArrow;
    public final ImageView rightArrow;
    public final ImageView menuTitleNewFlag;
    public final androidx.recyclerview.widget.RecyclerView activitiesList;
    public final androidx.recyclerview.widget.RecyclerView relatedList;
    public final TextSwitcher menuTitleSwitcher;
    public final TextView activitiesTitleView;
    public final TextView activitiesSeeAllView;
    public final TextView activitiesEmptyDescriptionView;
    public final TextView activitiesRequestView;
    public final TextView relatedTitleView;
    public final TextView copyrightView;
    public final TextView aboutTitleView;
    public final View dividerView;

    /**
     * Parameters come in the same order as the fields above, and long runs share a type (five
     * ConstraintLayouts, two RecyclerViews, seven TextViews), so passing two neighbours in the
     * wrong order still compiles but stores a view in the wrong field.
     */
    public BookResourcesBaseBinding(final DataBindingComponent component,
                                    final View root, final androidx.appcompat.widget.AppCompatButton openCloseButton, final androidx.constraintlayout.widget.ConstraintLayout activitiesSection, final androidx.constraintlayout.widget.ConstraintLayout activitiesResultsSection, final androidx.constraintlayout.widget.ConstraintLayout activitiesEmptySection, final androidx.constraintlayout.widget.ConstraintLayout aboutSection, final androidx.constraintlayout.widget.ConstraintLayout relatedSection, final ImageView leftArrow, final ImageView rightArrow, final ImageView menuTitleNewFlag, final androidx.recyclerview.widget.RecyclerView activitiesList, final androidx.recyclerview.widget.RecyclerView relatedList, final TextSwitcher menuTitleSwitcher, final TextView activitiesTitleView, final TextView activitiesSeeAllView, final TextView activitiesEmptyDescriptionView, final TextView activitiesRequestView, final TextView relatedTitleView, final TextView copyrightView, final TextView aboutTitleView, final View dividerView) {
        // Runs before any field assignment, as Java requires, so while BindingBase is being
        // constructed every view field here is still null.
        super(0, root, component);
        this.openCloseButton = openCloseButton;
        this.activitiesSection = activitiesSection;
        this.activitiesResultsSection = activitiesResultsSection;
        this.activitiesEmptySection = activitiesEmptySection;
        this.aboutSection = aboutSection;
        this.relatedSection = relatedSection;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.menuTitleNewFlag = menuTitleNewFlag;
        this.activitiesList = activitiesList;
        this.relatedList = relatedList;
        this.menuTitleSwitcher = menuTitleSwitcher;
        this.activitiesTitleView = activitiesTitleView;
        this.activitiesSeeAllView = activitiesSeeAllView;
        this.activitiesEmptyDescriptionView = activitiesEmptyDescriptionView;
        this.activitiesRequestView = activitiesRequestView;
        this.relatedTitleView = relatedTitleView;
        this.copyrightView = copyrightView;
        this.aboutTitleView = aboutTitleView;
        this.dividerView = dividerView;
    }
}
