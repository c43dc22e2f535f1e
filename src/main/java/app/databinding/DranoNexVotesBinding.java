/*
 * Binding for the DranoNex votes screen whose single expression writes the campaign end date into
 * campaignEndDateText. invalidateAll sets bit 0x2 and requests a rebind. executeBindings takes and
 * clears the flags under the lock; then, if any bit of 0x3 is set, it reads endDateLiveData from
 * viewModel and sets the text. In this class only invalidateAll sets a flag, and the remaining
 * views are simply held by BaseDranoNexBinding.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;
import app.dranonex.DranoNexViewModel;

public final class DranoNexVotesBinding extends BaseDranoNexBinding  {

    /**
     * Maps 21 view ids to slots 2 to 22; slots 0 and 1 have no entry.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_community_picks_votes_title, 2);
        sViewsWithIds.put(R.id.cl_community_picks_votes_winners, 3);
        sViewsWithIds.put(R.id.tv_community_picks_votes_winners_title, 4);
        sViewsWithIds.put(R.id.iv_community_picks_votes_help_btn, 5);
        sViewsWithIds.put(R.id.rv_community_picks_votes_winners, 6);
        sViewsWithIds.put(R.id.cl_community_picks_votes_active_campaign, 7);
        sViewsWithIds.put(R.id.cl_community_picks_votes_user_votes_info, 8);
        sViewsWithIds.put(R.id.tv_community_picks_votes_user_votes_info_title_you_have, 9);
        sViewsWithIds.put(R.id.tv_community_picks_votes_user_votes_info_title_votes, 10);
        sViewsWithIds.put(R.id.tv_community_picks_votes_user_votes_info_description, 11);
        sViewsWithIds.put(R.id.iv_community_picks_votes_user_votes_info, 12);
        sViewsWithIds.put(R.id.rv_community_picks_votes_votable_books, 13);
        sViewsWithIds.put(R.id.tv_community_picks_votes_current_campaign_end_date, 14);
        sViewsWithIds.put(R.id.btn_community_picks_votes_make_a_suggestion, 15);
        sViewsWithIds.put(R.id.tv_community_picks_votes_make_a_suggestion_description, 16);
        sViewsWithIds.put(R.id.tv_community_picks_votes_current_campaign_title, 17);
        sViewsWithIds.put(R.id.cl_community_picks_votes_no_active_campaign, 18);
        sViewsWithIds.put(R.id.iv_no_votable_books_speech_bubble, 19);
        sViewsWithIds.put(R.id.tv_no_current_pick_title, 20);
        sViewsWithIds.put(R.id.tv_community_picks_votes_no_current_pick_speech_description, 21);
        sViewsWithIds.put(R.id.btn_community_picks_votes_no_active_campaign_make_a_suggestion, 22);
    }
    /**
     * Starts at 0, and the constructor does not call invalidateAll. Until invalidateAll runs,
     * hasPendingBindings is false and executeBindings writes nothing.
     */
    public long mDirtyFlags;


    /**
     * Evalúa Binding Expressions.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared together under the lock, so a bit set while the write
            // below runs is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DranoNexViewModel viewModel = this.viewModel;
        // Mask 0x3 covers bit 0x2 from invalidateAll and bit 0x1, which this class never sets. For
        // example, flags 0x2 give 0x2, so the text is written.
        long endDateDirty = dirtyFlags & 0x3L;
        String endDateString;
        // Example: with a view model whose end date value is 42, the text becomes "42"; with a
        // null value, it becomes an empty string.
        if (endDateDirty != 0 && viewModel != null) {
            // The value is read once here and not registered for observation, so a later change to
            // endDateLiveData reaches the view only after another invalidateAll.
            Long campaignEndDate = (Long) viewModel.endDateLiveData.getValue();
            if (campaignEndDate != null) {
                endDateString = campaignEndDate.toString();
                if (endDateString == null) {
                    endDateString = "";
                }
            } else {
                endDateString = "";
            }
        } else {
            endDateString = null;
        }
        // Skipped when no relevant bit is set, which leaves the view's current text in place.
        if (endDateDirty != 0) {
            TextViewBindingAdapter.setText(this.campaignEndDateText, endDateString);
        }
    }

    /**
     * Indica si hay pendientes o no Binding Expressions.
     * @return false si no hay pendientes, true si sí.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marca todo el Binding como inválido.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // Always false: nothing is registered for observation, so no field change marks this
        // binding dirty.
        return false;
    }

    public DranoNexVotesBinding(DataBindingComponent bindingComponent, final View root, final Button btnDranoNexVotesMakeASuggestion, final Button btnDranoNexVotesNoActiveCampaignMakeASuggestion, final ConstraintLayout clDranoNexVotesActiveCampaign, final ConstraintLayout clDranoNexVotesWinners, final ConstraintLayout clDranoNexVotesUserVotesInfo, final ConstraintLayout clDranoNexVotesNoActiveCampaign, final ImageView ivDranoNexVotesHelpBtn, final RecyclerView rvDranoNexVotesWinners, final RecyclerView rvDranoNexVotesVotableBooks, final TextView tvDranoNexVotesTitle, final TextView tvDranoNexVotesCurrentCampaignEndDate) {
        // Arguments must follow the BaseDranoNexBinding parameter order exactly.
        super(bindingComponent, root, btnDranoNexVotesMakeASuggestion, btnDranoNexVotesNoActiveCampaignMakeASuggestion, clDranoNexVotesActiveCampaign, clDranoNexVotesWinners, clDranoNexVotesUserVotesInfo, clDranoNexVotesNoActiveCampaign, ivDranoNexVotesHelpBtn, rvDranoNexVotesWinners, rvDranoNexVotesVotableBooks, tvDranoNexVotesTitle, tvDranoNexVotesCurrentCampaignEndDate);
    }
}
