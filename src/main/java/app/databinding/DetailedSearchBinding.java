/*
 * Concrete detailed-search binding built from views and a DetailedSearchFilterBaseBinding supplied
 * by the caller. Its own state is one dirty-flag word. executeBindings, hasPendingBindings and
 * invalidateAll each also forward to mFilterBinding, so the screen stays pending while the filter
 * popup has work. onFieldChange marks bit 1 only for field id 0.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.quaredex.book.R;
import com.quaredex.book.ui.views.NoticeView;
import com.quaredex.book.ui.views.SortBySpinner;

import androidx.databinding.DataBindingComponent;

public final class DetailedSearchBinding extends DetailedSearchBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // Included layouts and the views looked up by id, each with its index in the bound views.
    static {
        // 20 slots are used. The filter include at index 1 sits inside the view at index 0, and
        // ids fill 2 through 19. The constructor shown does not pass these tables to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[]{"popup_detailed_search_filters"}, new int[]{1}, new int[]{R.layout.popup_detailed_search_filters});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_detailed_search_title_container, 2);
        sViewsWithIds.put(R.id.imgBtn_detailed_search_back, 3);
        sViewsWithIds.put(R.id.tv_detailed_search_title, 4);
        sViewsWithIds.put(R.id.cl_search_parameters_container, 5);
        sViewsWithIds.put(R.id.iv_search_sort_by, 6);
        sViewsWithIds.put(R.id.spinner_detail_search_sort_by, 7);
        sViewsWithIds.put(R.id.tv_detailed_search_filter_number, 8);
        sViewsWithIds.put(R.id.tv_detailed_search_filter, 9);
        sViewsWithIds.put(R.id.nv_detailed_search_no_results, 10);
        sViewsWithIds.put(R.id.iv_detailed_search_nfx_mic, 11);
        sViewsWithIds.put(R.id.nsv_detailed_search, 12);
        sViewsWithIds.put(R.id.cl_detailed_search_result_container, 13);
        sViewsWithIds.put(R.id.lav_search_by_field_in_progress, 14);
        sViewsWithIds.put(R.id.rv_detailed_search, 15);
        sViewsWithIds.put(R.id.tv_detailed_search_see_more_btn, 16);
        sViewsWithIds.put(R.id.pb_detailed_search_see_more, 17);
        sViewsWithIds.put(R.id.tv_detailed_search_suggestion_description, 18);
        sViewsWithIds.put(R.id.btn_detailed_search_suggestion, 19);
    }

    /**
     * Maps no views and never calls invalidateAll, so mDirtyFlags starts at 0. Until invalidateAll runs,
     * pending state comes only from mFilterBinding.
     */
    public DetailedSearchBinding(DataBindingComponent component, View root, Button actionButton, ConstraintLayout titleContainer, ConstraintLayout searchParametersContainer, ConstraintLayout resultContainer, ImageButton backImageButton, DetailedSearchFilterBaseBinding filterBinding, ImageView micImage, LottieAnimationView progressAnimation, NestedScrollView scrollView, NoticeView noResultsView, ProgressBar seeMoreProgress, RecyclerView resultsList, SortBySpinner sortSpinner, TextView titleText, TextView filterNumberText, Button suggestionButton, TextView suggestionDescriptionText, TextView seeMoreText) {
        super(component, root, actionButton, titleContainer, searchParametersContainer, resultContainer, backImageButton, filterBinding, micImage, progressAnimation, scrollView, noResultsView, seeMoreProgress, resultsList, sortSpinner, titleText, filterNumberText, suggestionButton, suggestionDescriptionText, seeMoreText);
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared before the filter binding runs. A change reported during that call
        // then sets bit 1 again instead of being lost.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.mFilterBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // For example, own flags 0 with the filter popup pending returns true, and both idle
        // returns false.
        return this.mFilterBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This 4 and the 2 in DetailedSearchFilterBinding.invalidateAll are separate words on
            // separate objects. Only this one is read by the locked check in this class.
            this.mDirtyFlags = 4L;
        }
        // The filter binding is invalidated first, so its pending state is already set when this
        // binding requests its rebind.
        this.mFilterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object) {
        // The cast runs before the id check, so an object of another type throws even for ids
        // other than 0. For example, fieldId 0 turns flags 4 into 5 and returns true, while
        // fieldId 2 returns false with the flags unchanged.
        DetailedSearchFilterBaseBinding binding = (DetailedSearchFilterBaseBinding) object;
        boolean changed = true;
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return changed;
        }
    }
}
