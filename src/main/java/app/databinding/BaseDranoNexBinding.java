/*
 * Abstract base for the DranoNex vote screen that holds eleven view references and a view model
 * slot. The constructor passes DEFAULT_ID, the root and the component to BindingBase, then stores
 * each view in a final field. DranoNexVotesBinding, the subclass shown, adds the flag handling and
 * reads viewModel when it rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import app.dranonex.DranoNexViewModel;

public abstract class BaseDranoNexBinding extends BindingBase {

    /**
     * Always 0; it is the first argument this class passes to the BindingBase constructor.
     */
    public static final int DEFAULT_ID;
    static {
        DEFAULT_ID = 0;
    }

    /**
     * Not final, and may be null. DranoNexVotesBinding writes null text when it is absent.
     */
    public DranoNexViewModel viewModel;

    // views
    public final Button makeSuggestionButton;
    public final Button noCampaignButton;
    public final ConstraintLayout activeCampaignContainer;
    public final ConstraintLayout votesWinnersContainer;
    public final ConstraintLayout userVotesContainer;
    public final ConstraintLayout noCampaignContainer;
    public final ImageView helpButton;
    public final RecyclerView winnersList;
    public final RecyclerView votableBooksList;
    public final TextView votesTitleText;
    public final TextView campaignEndDateText;

    /**
     * Fields are assigned only after super returns, so they are still null during any code the
     * BindingBase constructor runs. Each argument lands in the field at the matching position. For
     * example, the eleventh, the end date view, becomes campaignEndDateText, which
     * DranoNexVotesBinding writes to.
     */
    public BaseDranoNexBinding(final DataBindingComponent bindingComponent, final View root, final Button btnDranoNexVotesMakeASuggestion, final Button btnDranoNexVotesNoActiveCampaignMakeASuggestion, final ConstraintLayout clDranoNexVotesActiveCampaign, final ConstraintLayout clDranoNexVotesWinners, final ConstraintLayout clDranoNexVotesUserVotesInfo, final ConstraintLayout clDranoNexVotesNoActiveCampaign, final ImageView ivDranoNexVotesHelpBtn, final RecyclerView rvDranoNexVotesWinners, final RecyclerView rvDranoNexVotesVotableBooks, final TextView tvDranoNexVotesTitle, final TextView tvDranoNexVotesCurrentCampaignEndDate) {
    super(DEFAULT_ID, root, bindingComponent);
        this.makeSuggestionButton = btnDranoNexVotesMakeASuggestion;
        this.noCampaignButton = btnDranoNexVotesNoActiveCampaignMakeASuggestion;
        this.activeCampaignContainer = clDranoNexVotesActiveCampaign;
        this.votesWinnersContainer = clDranoNexVotesWinners;
        this.userVotesContainer = clDranoNexVotesUserVotesInfo;
        this.noCampaignContainer = clDranoNexVotesNoActiveCampaign;
        this.helpButton = ivDranoNexVotesHelpBtn;
        this.winnersList = rvDranoNexVotesWinners;
        this.votableBooksList = rvDranoNexVotesVotableBooks;
        this.votesTitleText = tvDranoNexVotesTitle;
        this.campaignEndDateText = tvDranoNexVotesCurrentCampaignEndDate;
    }
}
