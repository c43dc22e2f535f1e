/*
 * Binds a text-heavy explainer screen whose only child binding is the ToolbarBaseBinding
 * headerView, reached through BaseTextViewsBinding. It keeps one dirty-flag word and forwards
 * executeBindings, hasPendingBindings and invalidateAll to headerView, so the screen counts as
 * pending whenever the toolbar does. onFieldChange sets bit 1 only for field id 0.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class DranoNexExplainedBinding extends BaseTextViewsBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // Included layouts and the views looked up by id, each with its index in the bound views.
    static {
        // 18 slots are used. The toolbar include at index 2 sits inside the view at index 1, and
        // ids fill 3 through 17. The constructor shown does not pass these tables to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_community_picks_explained_voice_opinion_title, 3);
        sViewsWithIds.put(R.id.tv_community_picks_explained_voice_opinion_description, 4);
        sViewsWithIds.put(R.id.iv_community_picks_explained_daily_votes, 5);
        sViewsWithIds.put(R.id.tv_community_picks_explained_daily_votes_title, 6);
        sViewsWithIds.put(R.id.tv_community_picks_explained_daily_votes_description, 7);
        sViewsWithIds.put(R.id.iv_community_picks_explained_get_more_votes, 8);
        sViewsWithIds.put(R.id.tv_community_picks_explained_get_more_votes_title, 9);
        sViewsWithIds.put(R.id.tv_community_picks_explained_get_more_votes_description, 10);
        sViewsWithIds.put(R.id.iv_community_picks_explained_follow_top_picks, 11);
        sViewsWithIds.put(R.id.tv_community_picks_explained_follow_top_picks_title, 12);
        sViewsWithIds.put(R.id.tv_community_picks_explained_follow_top_picks_description, 13);
        sViewsWithIds.put(R.id.iv_community_picks_explained_suggest_next_pick, 14);
        sViewsWithIds.put(R.id.tv_community_picks_explained_suggest_next_pick_title, 15);
        sViewsWithIds.put(R.id.tv_community_picks_explained_suggest_next_pick_description, 16);
        sViewsWithIds.put(R.id.tv_community_picks_explained_questions, 17);
    }

    /**
     * Maps no views and never calls invalidateAll. mDirtyFlags therefore starts at 0, and
     * hasPendingBindings reflects only headerView until invalidateAll runs.
     */
    public DranoNexExplainedBinding(DataBindingComponent component, View root, ConstraintLayout layout, ToolbarBaseBinding headerView, TextView firstText, TextView secondText, TextView thirdText) {
        super(component, root, layout, headerView, firstText, secondText, thirdText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Flags are cleared before the toolbar runs, so a change reported during that call sets
        // bit 1 again instead of being lost.
        executeBindingsOn(this.headerView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Once its own flags are 0, the answer is the toolbar's. For example, flags 0 with a
        // pending toolbar returns true. headerView must be non-null by this point.
        return this.headerView.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 marks a full invalidation. Combined with onFieldChange's bit 1, the word reads 3
            // until executeBindings resets it.
            this.mDirtyFlags = 2L;
        }
        // The toolbar is invalidated first, so both bindings are pending before the rebind is
        // requested.
        this.headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object) {
        // Because the cast comes before the id check, an object that is not a ToolbarBaseBinding
        // throws for any field id.
        ToolbarBaseBinding binding = (ToolbarBaseBinding) object;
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
