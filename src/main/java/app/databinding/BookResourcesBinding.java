/*
 * Gives the book resources panel a binding whose only state is one dirty bit, because it observes
 * no fields. invalidateAll sets the bit under the object's lock and then asks for a rebind;
 * hasPendingBindings reports true while the bit is set; executeBindings clears it and writes
 * nothing to the views. The views arrive already resolved through the constructor and are held by
 * BookResourcesBaseBinding. For example, a new instance reports false, invalidateAll makes it
 * report true, and the next executeBindings brings it back to false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class BookResourcesBinding extends app.databinding.BookResourcesBaseBinding  {

    /**
     * Maps each resource id in the panel's layout to a slot number from 1 to 25, one distinct slot
     * per id; the table is filled once when the class loads and shared by every instance.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_book_resources_open_close_btn, 1);
        sViewsWithIds.put(R.id.iv_book_resources_left_arrow, 2);
        sViewsWithIds.put(R.id.ts_book_resources_menu_title, 3);
        sViewsWithIds.put(R.id.iv_book_resources_menu_title_new_flag, 4);
        sViewsWithIds.put(R.id.iv_book_resources_right_arrow, 5);
        sViewsWithIds.put(R.id.cl_book_resources_activities, 6);
        sViewsWithIds.put(R.id.tv_book_resources_activities_title, 7);
        sViewsWithIds.put(R.id.cl_book_resources_activities_results, 8);
        sViewsWithIds.put(R.id.rv_book_resources_activities, 9);
        sViewsWithIds.put(R.id.tv_book_resources_activities_see_all, 10);
        sViewsWithIds.put(R.id.cl_book_resources_activities_empty, 11);
        sViewsWithIds.put(R.id.tv_book_resources_activities_empty_description, 12);
        sViewsWithIds.put(R.id.tv_book_resources_activities_request_an_activity, 13);
        sViewsWithIds.put(R.id.view_book_resources_activities_about_divide, 14);
        sViewsWithIds.put(R.id.cl_book_resources_about, 15);
        sViewsWithIds.put(R.id.tv_book_resources_about_title, 16);
        sViewsWithIds.put(R.id.tv_book_resources_about_book_title, 17);
        sViewsWithIds.put(R.id.tv_book_resources_about_author, 18);
        sViewsWithIds.put(R.id.tv_book_resources_about_age_range, 19);
        sViewsWithIds.put(R.id.tv_book_resources_about_description, 20);
        sViewsWithIds.put(R.id.btn_book_resources_order_book, 21);
        sViewsWithIds.put(R.id.cl_book_resources_related_to, 22);
        sViewsWithIds.put(R.id.tv_book_resources_related_to_title, 23);
        sViewsWithIds.put(R.id.rv_book_resources_related_to, 24);
        sViewsWithIds.put(R.id.tv_book_resources_copyright, 25);
    }
    /**
     * Starts at 0 as the default for a long field; the only values this class writes are 0 and
     * 0x1, and every write and read here happens inside synchronized(this).
     */
    public long dirtyFlags;

    /**
     * Takes every view ready-made and passes them straight to the base in the same order; it
     * neither inflates nor looks anything up, and it does not call invalidateAll, so nothing is
     * pending after construction.
     */
    public BookResourcesBinding(DataBindingComponent bindingComponent, View root, AppCompatButton openCloseButton,
                                ConstraintLayout activitiesSection, ConstraintLayout activitiesResultsSection,
                                ConstraintLayout activitiesEmptySection, ConstraintLayout aboutSection,
                                ConstraintLayout relatedSection, ImageView leftArrow, ImageView rightArrow,
                                ImageView menuTitleNewFlag, RecyclerView activitiesList, RecyclerView relatedList,
                                TextSwitcher menuTitleSwitcher, TextView activitiesTitleView,
                                TextView activitiesSeeAllView, TextView activitiesEmptyDescriptionView,
                                TextView activitiesRequestView, TextView relatedTitleView, TextView copyrightView,
                                TextView aboutTitleView, View dividerView) {
        super(bindingComponent, root, openCloseButton, activitiesSection, activitiesResultsSection,
                activitiesEmptySection, aboutSection, relatedSection, leftArrow, rightArrow, menuTitleNewFlag,
                activitiesList, relatedList, menuTitleSwitcher, activitiesTitleView, activitiesSeeAllView,
                activitiesEmptyDescriptionView, activitiesRequestView, relatedTitleView, copyrightView,
                aboutTitleView, dividerView);
    }
    /**
     * With no bound expressions there is nothing to push into the views; calling it when nothing
     * is pending leaves dirtyFlags at 0 just as before.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Resets to idle, so hasPendingBindings returns false until the next
                // invalidateAll.
                dirtyFlags = 0x0L;
        }

    }
    /**
     * Reads the flag under the same lock the writers use, so it sees the latest invalidateAll or
     * executeBindings from any thread; any nonzero value counts as pending.
     */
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
            // The lock makes the flag write visible to hasPendingBindings before requestRebind
            // runs.
            dirtyFlags = 0x1L;
        }

        // Called after the lock is released, so requestRebind never runs while this object's
        // monitor is held.
        requestRebind();
    }


    /**
     * Returns false for every id and object and leaves dirtyFlags alone, so a field change never
     * marks this binding pending.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj) {
        return false;
    }
}
