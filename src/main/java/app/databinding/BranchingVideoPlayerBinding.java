/*
 * Concrete binding for the branching video player layout, which binds nothing itself and drives
 * its three included prompt bindings. invalidateAll, hasPendingBindings and executeBindings each
 * first handle this binding's dirty bits under its lock. Each then visits the children in the same
 * order: top, bottom, middle. inflate builds the layout through inflateInternal with no binding
 * component.
 */
package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.quaredex.book.R;

public final class BranchingVideoPlayerBinding extends BranchingVideoPlayerBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots: the view in slot 1 hosts three includes of item_text_prompt, whose bindings
        // go in slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
                new String[] {"item_text_prompt", "item_text_prompt", "item_text_prompt"},
                new int[] {2, 3, 4},
                new int[] {R.layout.item_text_prompt, R.layout.item_text_prompt, R.layout.item_text_prompt});
        // The remaining views are found by id and take slots 5 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spv_branching_video_player, 5);
        sViewsWithIds.put(R.id.ll_branching_video_player_timeout_overlay, 6);
        sViewsWithIds.put(R.id.fl_branching_video_player_timeout_countdown, 7);
        sViewsWithIds.put(R.id.pb_branching_video_player_timeout, 8);
        sViewsWithIds.put(R.id.tv_branching_video_player_timeout_time_left, 9);
    }

    /**
     * Stays 0 until invalidateAll or onFieldChange runs, since the constructor only forwards to
     * the base.
     */
    public long mDirtyFlags;

    public BranchingVideoPlayerBinding(DataBindingComponent bindingComponent,
            View root, TitleBindingBase promptTop, TitleBindingBase promptMiddle,
            TitleBindingBase promptBottom, LinearLayout timeoutOverlay, LinearLayout timeoutCountdown,
            ProgressBar timeoutBar, PlayerView playerView, TextView timeoutTimeLeft) {
        super(bindingComponent, root, promptTop, promptMiddle, promptBottom, timeoutOverlay, timeoutCountdown,
                timeoutBar, playerView, timeoutTimeLeft);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 marks a full rebind. onFieldChange sets 0x1, 0x2 or 0x4.
            mDirtyFlags = 0x08L;
        }
        // Each child is invalidated as well, so a full rebind here also reaches the prompts.
        promptTop.invalidateAll();
        promptBottom.invalidateAll();
        promptMiddle.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0x00L) return true;
        }
        // A pending prompt makes this binding pending even when its own bits are 0.
        if (promptTop.hasPendingBindings()) return true;
        if (promptBottom.hasPendingBindings()) return true;
        if (promptMiddle.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast runs first, so an object that is not a TitleBindingBase throws for every id.
        // Example: field 1 sets 1L << 1 = 0x2, and an earlier 0x8 stays in place, giving 0xA.
        TitleBindingBase changedPrompt = (TitleBindingBase) object;
        // Fields 0, 1 and 2 set bits 0x1, 0x2 and 0x4, and other ids report no change.
        if (localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the bits are cleared here; the prompts do their own binding when
            // executeBindingsOn runs them.
            mDirtyFlags = 0;
        }
        executeBindingsOn(promptTop);
        executeBindingsOn(promptBottom);
        executeBindingsOn(promptMiddle);
    }

    /** Inflates fragment_branching_video_play into parent (attached or not) and returns its binding. */
    public static BranchingVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_branching_video_play, parent, attachToParent, null);
    }
}
