/*
 * Completes ActionCardBaseBinding for a votable book card whose views are handed in ready-made and
 * forwarded unchanged to the superclass. Its dirty state covers an included cover-image binding:
 * invalidateAll() flags both bindings, executeBindings() clears this binding's flags and then runs
 * the include's, and hasPendingBindings() reports pending work in either one.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

/**
 * This constructor takes finished views and calls neither setRootTag() nor invalidateAll(). mDirtyFlags therefore keeps
 * its default of 0 until invalidateAll() runs.
 */
public final class VotableBookBinding extends ActionCardBaseBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the included item_book_base at 1 under the root, and four
        // named views at 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"item_book_base"}, new int[] {1}
            , new int[] {R.layout.item_book_base}
            );
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_votable_book_title, 2);
        sViewsWithIds.put(R.id.tv_votable_book_current_votes, 3);
        sViewsWithIds.put(R.id.btn_votable_book_vote, 4);
        sViewsWithIds.put(R.id.iv_votable_book_icon, 5);
    }

    public VotableBookBinding(DataBindingComponent bindingComponent, View root
            , Button voteButton
            , CoverImageBaseBinding includedItem
            , ImageView iconImage
            , TextView currentVotesText
            , TextView titleText
            , ConstraintLayout rootLayout
            ) {
        // The arguments go to ActionCardBaseBinding in the order received, with no cast or lookup.
        super(bindingComponent, root, voteButton, includedItem, iconImage, currentVotesText, titleText, rootLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Hands off to the include after this binding's own flags are reset, so the include's
        // pending work is done in the same pass.
        executeBindingsOn(includedItemBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1. Flag 0 (includedItem) is set only by onFieldChange().
                mDirtyFlags = 0x2L;
        }
        includedItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast comes before the id check, so object must be a CoverImageBaseBinding or null
        // whatever the id.
        CoverImageBaseBinding includedItem = (CoverImageBaseBinding) object;
        boolean changed;
        if (localFieldId == 0) {
            synchronized(this) {
                    // Example: a new instance starts at 0; invalidateAll() makes it 0x2, an id-0
                    // change makes it 0x3, and executeBindings() returns it to 0.
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): includedItem
        flag 1 (0x2L): null
    flag mapping end*/
}
