/*
 * Binds the search screen to DetailedSearchViewModel. The view model's query LiveData fills the
 * search field, and the field's text watcher calls changeListener on edits. The public constructor
 * maps 38 slots, hands the views to AbstractHomeFragmentBinding and calls invalidateAll.
 * executeBindings reads the view model, registers its query LiveData as local field 0 and writes
 * the text. A later change to that LiveData comes back through onFieldChange as bit 0x1.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import binding.BindingBase;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.quaredex.book.R;
import com.quaredex.book.ui.views.NoticeView;

import androidx.databinding.InverseBindingListener;
import app.callbacks.TextChangeCallback;

public final class SearchFragmentBinding extends AbstractHomeFragmentBinding {

    /**
     * Maps view ids to slots 2 through 37. Slots 0 and 1 have no id entry: slot 0 is cast to a
     * ConstraintLayout and slot 1 to the TextInputEditText.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_search_fragment_search_bar, 2);
        sViewsWithIds.put(R.id.nsv_search_results, 3);
        sViewsWithIds.put(R.id.cl_search_result_container_parent, 4);
        sViewsWithIds.put(R.id.tv_click_to_search_for, 5);
        sViewsWithIds.put(R.id.view_click_to_search_divide, 6);
        sViewsWithIds.put(R.id.lav_search_in_progress, 7);
        sViewsWithIds.put(R.id.cl_search_result_container, 8);
        sViewsWithIds.put(R.id.cl_suggester_search, 9);
        sViewsWithIds.put(R.id.cl_results_tags_container, 10);
        sViewsWithIds.put(R.id.tv_in_tags_titles, 11);
        sViewsWithIds.put(R.id.rv_tags_search_results, 12);
        sViewsWithIds.put(R.id.view_tags_title_divide, 13);
        sViewsWithIds.put(R.id.cl_results_by_title_container, 14);
        sViewsWithIds.put(R.id.tv_in_titles, 15);
        sViewsWithIds.put(R.id.rv_title_search_results, 16);
        sViewsWithIds.put(R.id.view_title_people_divide, 17);
        sViewsWithIds.put(R.id.cl_results_by_people_container, 18);
        sViewsWithIds.put(R.id.tv_in_people, 19);
        sViewsWithIds.put(R.id.rv_people_search_results, 20);
        sViewsWithIds.put(R.id.view_people_series_divide, 21);
        sViewsWithIds.put(R.id.cl_results_by_series_container, 22);
        sViewsWithIds.put(R.id.tv_in_series, 23);
        sViewsWithIds.put(R.id.rv_series_search_results, 24);
        sViewsWithIds.put(R.id.view_series_subcategory_divide, 25);
        sViewsWithIds.put(R.id.cl_results_by_subcategory_container, 26);
        sViewsWithIds.put(R.id.tv_in_subcategory, 27);
        sViewsWithIds.put(R.id.rv_subcategory_search_results, 28);
        sViewsWithIds.put(R.id.cl_browse_query_container, 29);
        sViewsWithIds.put(R.id.tv_search_fragment_browse_title, 30);
        sViewsWithIds.put(R.id.cl_browse_query_error_container, 31);
        sViewsWithIds.put(R.id.nv_search_browse_error, 32);
        sViewsWithIds.put(R.id.cl_browse_query_object_container, 33);
        sViewsWithIds.put(R.id.rv_seasonal_browse_query_container, 34);
        sViewsWithIds.put(R.id.rv_standard_browse_query_container, 35);
        sViewsWithIds.put(R.id.tv_search_suggestion_description, 36);
        sViewsWithIds.put(R.id.btn_search_suggestion, 37);
    }

    /**
     * Attached to searchField as the text-change listener in executeBindings, but only when bit
     * 0x4 is set.
     */
    public final InverseBindingListener changeListener = new TextChangeCallback(this, 10);

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4 before any
     * executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public SearchFragmentBinding(View root) {
        this(root, binding.BindingBase.mapBindings(root, 38, null, sViewsWithIds));
    }

    private SearchFragmentBinding(View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 37,
        // btn_search_suggestion, goes first as a Button. A view whose type differs from its cast
        // throws ClassCastException.
        super(null, root, (Button) bindings[37], (ConstraintLayout) bindings[29],
                (ConstraintLayout) bindings[31], (ConstraintLayout) bindings[33], (ConstraintLayout) bindings[18],
                (ConstraintLayout) bindings[22], (ConstraintLayout) bindings[26], (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[9], (TextInputEditText) bindings[1],
                (LottieAnimationView) bindings[7], (NoticeView) bindings[32], (RecyclerView) bindings[20],
                (RecyclerView) bindings[34], (RecyclerView) bindings[24], (RecyclerView) bindings[35],
                (RecyclerView) bindings[28], (RecyclerView) bindings[12], (RecyclerView) bindings[16],
                (TextView) bindings[5], (View) bindings[6], (View) bindings[21], (View) bindings[25],
                (View) bindings[13], (View) bindings[17]);
        // Views the base binding does not keep; cast to check their types.
        ConstraintLayout clSearchFragmentSearchBar = (ConstraintLayout) bindings[2];
        NestedScrollView nsvSearchResults = (NestedScrollView) bindings[3];
        TextView tvInPeople = (TextView) bindings[19];
        TextView tvInSeries = (TextView) bindings[23];
        TextView tvInSubcategory = (TextView) bindings[27];
        TextView tvInTagsTitles = (TextView) bindings[11];
        TextView tvInTitles = (TextView) bindings[15];
        TextView tvSearchFragmentBrowseTitle = (TextView) bindings[30];
        TextView tvSearchSuggestionDescription = (TextView) bindings[36];
        // Tags on these two views are cleared before the root is tagged with this binding and a
        // first rebind is scheduled.
        bannerLayout.setTag(null);
        searchField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, which both sets the text and attaches the text watcher.
            mDirtyFlags = 0x04L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0x00L) return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast runs before the id check, so object must be a MutableLiveData for every id, or this throws.
        androidx.lifecycle.MutableLiveData viewModelQueryLiveData = (androidx.lifecycle.MutableLiveData) object;
        if (localFieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /** The search screen rebinds once it has set the view model (ViewDataBinding keeps this protected). */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        androidx.lifecycle.MutableLiveData viewModelQueryLiveData = null;
        // The view model is read once, outside the lock, so this pass uses one instance
        // throughout.
        viewmodels.DetailedSearchViewModel viewModel = mViewModel;
        java.lang.String viewModelQueryLiveDataQuery = null;

        synchronized (this) {
            // Flags are copied and cleared together under the lock, so a change flagged after this
            // point waits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x7 covers bit 0x1 (query LiveData changed), 0x2 and 0x4 (full rebind). Example:
        // after invalidateAll, dirtyFlags is 0x4, so this block runs and so does the watcher block
        // below. After onFieldChange(0, ...) it is 0x1, so only the text is updated.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.queryLiveData
                viewModelQueryLiveData = viewModel.queryLiveData;
            }
            // Registers field 0 with the current LiveData, or with null when there is no view
            // model, so that changes to it reach onFieldChange.
            updateLiveDataRegistration(0, viewModelQueryLiveData);


            // The cast assumes the LiveData holds a String. With no view model or no LiveData, the
            // text is set from null.
            if (viewModelQueryLiveData != null) {
                // read the current value of viewModel.queryLiveData
                viewModelQueryLiveDataQuery = (java.lang.String) viewModelQueryLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.searchField, viewModelQueryLiveDataQuery);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the after-change listener is given; the before-change and on-change callbacks
            // stay null.
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, this.changeListener);
        }
    }

}
