/*
 * Abstract base for the detailed search screen. It stores seventeen views and the included filter
 * binding as final public fields, each assigned once from the constructor argument of the same
 * name. DetailedSearchBinding reads mFilterBinding to forward executeBindings, hasPendingBindings
 * and invalidateAll. None of the fields is reassigned after construction, so a view passed as null
 * stays null for the life of the binding.
 */
package app.databinding;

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
import com.quaredex.book.ui.views.NoticeView;
import com.quaredex.book.ui.views.SortBySpinner;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class DetailedSearchBaseBinding extends BindingBase {
    public static final int sDefaultIndex = 0;
    public final Button mActionButton;
    public final ConstraintLayout mTitleContainer;
    public final ConstraintLayout mSearchParametersContainer;
    public final ConstraintLayout mResultContainer;
    public final ImageButton mBackImageButton;
    /**
     * The filter popup's binding. DetailedSearchBinding includes it at index 1 and forwards
     * executePendingBindings, hasPendingBindings and invalidateAll to it.
     */
    public final DetailedSearchFilterBaseBinding mFilterBinding;
    public final ImageView mMicImage;
    public final LottieAnimationView mProgressAnimation;
    public final NestedScrollView mScrollView;
    public final NoticeView mNoResultsView;
    public final ProgressBar mSeeMoreProgress;
    public final RecyclerView mResultsList;
    public final SortBySpinner mSortSpinner;
    public final TextView mTitleText;
    public final TextView mFilterNumberText;
    public final Button mSuggestionButton;
    public final TextView mSuggestionDescriptionText;
    public final TextView mSeeMoreText;

    /**
     * Arguments map one to one onto fields in declared order. Swapping two arguments of the same
     * type, such as the Button pair or the TextView group, compiles but binds the wrong view.
     * DetailedSearchBinding's hasPendingBindings and invalidateAll call mFilterBinding directly,
     * so filterBinding must be non-null there.
     */
    public DetailedSearchBaseBinding(DataBindingComponent component, View root, Button actionButton, ConstraintLayout titleContainer, ConstraintLayout searchParametersContainer, ConstraintLayout resultContainer, ImageButton backImageButton, DetailedSearchFilterBaseBinding filterBinding, ImageView micImage, LottieAnimationView progressAnimation, NestedScrollView scrollView, NoticeView noResultsView, ProgressBar seeMoreProgress, RecyclerView resultsList, SortBySpinner sortSpinner, TextView titleText, TextView filterNumberText, Button suggestionButton, TextView suggestionDescriptionText, TextView seeMoreText) {
        // Passes 1 where the bases without a child binding pass 0. This base holds one included
        // binding, mFilterBinding.
        super(1, root, component);
        this.mActionButton = actionButton;
        this.mTitleContainer = titleContainer;
        this.mSearchParametersContainer = searchParametersContainer;
        this.mResultContainer = resultContainer;
        this.mBackImageButton = backImageButton;
        this.mFilterBinding = filterBinding;
        this.mMicImage = micImage;
        this.mProgressAnimation = progressAnimation;
        this.mScrollView = scrollView;
        this.mNoResultsView = noResultsView;
        this.mSeeMoreProgress = seeMoreProgress;
        this.mResultsList = resultsList;
        this.mSortSpinner = sortSpinner;
        this.mTitleText = titleText;
        this.mFilterNumberText = filterNumberText;
        this.mSuggestionButton = suggestionButton;
        this.mSuggestionDescriptionText = suggestionDescriptionText;
        this.mSeeMoreText = seeMoreText;
    }
}
