/*
 * Binds the book voting screen. The public constructor calls mapBindings with 24 slots and hands
 * the views, by fixed index, to BaseScreenBinding, including the toolbar include at index 1 and
 * the cover include at index 2. The two included bindings, reached here as planCard and priceCard,
 * are registered as contained bindings. One dirty-flag word tracks this binding, and
 * invalidateAll, executeBindings and hasPendingBindings each also act on both children, so the
 * screen counts as pending while either child is.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;

public final class BookVotingBinding extends BaseScreenBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // Included layouts and the views looked up by id, each with its index in the bound views.
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        int[] includeIndexes = {1, 2};
        sIncludes.setIncludes(0, new String[]{"toolbar", "item_book_base"}, includeIndexes, new int[]{R.layout.toolbar, R.layout.item_book_base});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.votable_book_Blur_cover_background, 3);
        sViewsWithIds.put(R.id.book_voting_not_available_no_free_votes_frame, 4);
        sViewsWithIds.put(R.id.book_vote_no_votes_no_billing_layout, 5);
        sViewsWithIds.put(R.id.imageView11, 6);
        sViewsWithIds.put(R.id.imageView13, 7);
        sViewsWithIds.put(R.id.book_votes_left_text, 8);
        sViewsWithIds.put(R.id.tv_book_voting_alert_description, 9);
        sViewsWithIds.put(R.id.bookVotingCastVotesFrame, 10);
        sViewsWithIds.put(R.id.book_vote_cast_votes_layout, 11);
        sViewsWithIds.put(R.id.book_voting_will_have_votes_left_text, 12);
        sViewsWithIds.put(R.id.book_vote_submit_votes_button, 13);
        sViewsWithIds.put(R.id.book_vote_user_vote_count, 14);
        sViewsWithIds.put(R.id.book_vote_decrement_free_votes_to_cast, 15);
        sViewsWithIds.put(R.id.book_vote_increment_free_votes_to_cast, 16);
        sViewsWithIds.put(R.id.book_voting_purchase_votes_frame, 17);
        sViewsWithIds.put(R.id.book_voting_purchase_votes_layout, 18);
        sViewsWithIds.put(R.id.book_vote_purchase_call_to_action_text, 19);
        sViewsWithIds.put(R.id.btn_purchase_votes_tier_one, 20);
        sViewsWithIds.put(R.id.btn_purchase_votes_tier_two, 21);
        sViewsWithIds.put(R.id.btn_purchase_votes_tier_three, 22);
        sViewsWithIds.put(R.id.btn_purchase_votes_tier_four, 23);
    }

    public BookVotingBinding(View view) {
        // 24 matches IncludedLayouts(24) and is one past 23, the largest index in the tables
        // above, so every slot the private constructor reads exists.
        this(view, BindingBase.mapBindings(view, 24, sIncludes, sViewsWithIds));
    }

    private BookVotingBinding(View view, Object[] views) {
        // Each slot is cast by the index the static tables gave it: views[13] is the submit
        // button, and views[15] and views[16] are the decrement and increment buttons. A layout
        // whose view at one of these indexes has another type throws ClassCastException here.
        super(null, view, (ImageButton) views[15], (ImageButton) views[16], (ConstraintLayout) views[5], (Button) views[13], (TextView) views[14], (TextView) views[8], (FrameLayout) views[10], (FrameLayout) views[4], (FrameLayout) views[17], (ConstraintLayout) views[18], (TextView) views[12], (Button) views[23], (Button) views[20], (Button) views[22], (Button) views[21], (CoverImageBaseBinding) views[2], (ToolbarBaseBinding) views[1], (TextView) views[9], (ImageView) views[3]);
        ConstraintLayout castVotesLayout = (ConstraintLayout) views[11];
        TextView purchaseCallToActionText = (TextView) views[19];
        ImageView imageView11 = (ImageView) views[6];
        ImageView imageView13 = (ImageView) views[7];
        // -1 sets every bit for a moment, until invalidateAll below replaces it with 4.
        this.mDirtyFlags = -1L;
        BindingBase planCard = this.planCard;
        if (planCard != null) {
            // The null check skips registration when the field holds null. The same check guards
            // priceCard below.
            setContainedBinding(planCard);
        }

        ((ConstraintLayout) views[0]).setTag(null);
        BindingBase priceCard = this.priceCard;
        if (priceCard != null) {
            setContainedBinding(priceCard);
        }

        // Runs after the children are registered. invalidateAll comes last, so the first rebind is
        // requested only once fields, children and tags are in place.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared before the children run. A field change raised while they execute then
        // sets bit 1 again and leaves the binding pending instead of being wiped.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.priceCard);
        executeBindingsOn(this.planCard);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Equivalent to priceCard pending or planCard pending. For example, own flags 0 with
        // priceCard false and planCard true gives !false && !true = false, so the ternary returns
        // true.
        return !this.priceCard.hasPendingBindings() && !this.planCard.hasPendingBindings() ? false : true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidation flag, and onFieldChange only ORs in 1. After
            // invalidateAll and a field change on id 0 the word is 5, and executeBindings resets
            // it to 0.
            this.mDirtyFlags = 4L;
        }
        // Both children are invalidated before requestRebind, so they are already pending when the
        // rebind for this binding is requested.
        this.priceCard.invalidateAll();
        this.planCard.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object) {
        CoverImageBaseBinding binding = (CoverImageBaseBinding) object;
        boolean changed = true;
        // Only field id 0 sets bit 1; any other id returns false and leaves the flags alone. The
        // cast above runs first and throws if object is not an CoverImageBaseBinding, whatever the
        // id.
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
