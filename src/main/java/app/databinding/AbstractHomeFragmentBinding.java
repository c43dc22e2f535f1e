/*
 * Holds final references to the many views of a home screen, from section layouts and
 * RecyclerViews to a search field, an animation view and a notice view, plus a mutable view-model
 * field. It only stores what its constructor is given; finding the views and rebinding them are
 * left to a subclass. The view fields never change after construction, while mViewModel can be
 * reassigned at any time.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.quaredex.book.ui.views.NoticeView;

import viewmodels.DetailedSearchViewModel;
import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AbstractHomeFragmentBinding extends BindingBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Takes 29 views after the component and root, in a fixed order. Twelve ConstraintLayouts,
     * seven RecyclerViews and five plain Views run in a row, so a swapped argument compiles and
     * silently ties a field to the wrong view.
     */
    public AbstractHomeFragmentBinding(DataBindingComponent bindingComponent, View root
        , Button retryButton
        , ConstraintLayout headerLayout
        , ConstraintLayout continueLayout
        , ConstraintLayout libraryLayout
        , ConstraintLayout emptyLayout
        , ConstraintLayout popularLayout
        , ConstraintLayout newLayout
        , ConstraintLayout rankingLayout
        , ConstraintLayout noticeLayout
        , ConstraintLayout bannerLayout
        , ConstraintLayout sectionLayout
        , ConstraintLayout footerLayout
        , ConstraintLayout loadingLayout
        , TextInputEditText searchField
        , LottieAnimationView animationView
        , NoticeView offlineNotice
        , RecyclerView recentRecycler
        , RecyclerView genreRecycler
        , RecyclerView rankingRecycler
        , RecyclerView bookRecycler
        , RecyclerView tagRecycler
        , RecyclerView chapterRecycler
        , RecyclerView commentRecycler
        , TextView titleText
        , View dividerOne
        , View dividerTwo
        , View dividerThree
        , View dividerFour
        , View dividerFive
        ) {
            // Passes 1 first, unlike the 0 passed by the account management, auth start and
            // settings bindings.
            super(1, root, bindingComponent);
        this.retryButton = retryButton;
        this.headerLayout = headerLayout;
        this.continueLayout = continueLayout;
        this.libraryLayout = libraryLayout;
        this.emptyLayout = emptyLayout;
        this.popularLayout = popularLayout;
        this.newLayout = newLayout;
        this.rankingLayout = rankingLayout;
        this.noticeLayout = noticeLayout;
        this.bannerLayout = bannerLayout;
        this.sectionLayout = sectionLayout;
        this.footerLayout = footerLayout;
        this.loadingLayout = loadingLayout;
        this.searchField = searchField;
        this.animationView = animationView;
        this.offlineNotice = offlineNotice;
        this.recentRecycler = recentRecycler;
        this.genreRecycler = genreRecycler;
        this.rankingRecycler = rankingRecycler;
        this.bookRecycler = bookRecycler;
        this.tagRecycler = tagRecycler;
        this.chapterRecycler = chapterRecycler;
        this.commentRecycler = commentRecycler;
        this.titleText = titleText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
    }

    public final Button retryButton;

    /**
     * Each section layout is a separate field and no collection groups them, so code that touches
     * every section must name each one.
     */
    public final ConstraintLayout headerLayout;

    public final ConstraintLayout continueLayout;

    public final ConstraintLayout libraryLayout;

    public final ConstraintLayout emptyLayout;

    public final ConstraintLayout popularLayout;

    public final ConstraintLayout newLayout;

    public final ConstraintLayout rankingLayout;

    public final ConstraintLayout noticeLayout;

    public final ConstraintLayout bannerLayout;

    public final ConstraintLayout sectionLayout;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout loadingLayout;

    public final TextInputEditText searchField;

    public final LottieAnimationView animationView;

    public final NoticeView offlineNotice;

    /**
     * The seven lists share one type, so which list a field holds depends only on the constructor
     * order.
     */
    public final RecyclerView recentRecycler;

    public final RecyclerView genreRecycler;

    public final RecyclerView rankingRecycler;

    public final RecyclerView bookRecycler;

    public final RecyclerView tagRecycler;

    public final RecyclerView chapterRecycler;

    public final RecyclerView commentRecycler;

    public final TextView titleText;

    /**
     * The five separators are typed as plain View, the widest type in the constructor, so any view
     * can be passed for them.
     */
    public final View dividerOne;

    public final View dividerTwo;

    public final View dividerThree;

    public final View dividerFour;

    /**
     * dividerFive is the last view field. The view-model field after it is the only non-final
     * member; it starts as null, and no code in this class assigns it.
     */
    public final View dividerFive;

    // variables
    public DetailedSearchViewModel mViewModel;
}
