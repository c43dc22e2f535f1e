/*
 * Binds the playback-control layout by handing a single content view to
 * ExoPlaybackControlBindingBase. VIEWS_WITH_IDS pairs thirteen ids with slots 1 to 13, but no
 * field in this class holds those views. The dirty flag starts at 0 and invalidateAll sets it to 1
 * before calling requestRebind; hasPendingBindings reports it and executeBindings clears it
 * without updating any view. setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class ExoPlaybackControlBinding extends ExoPlaybackControlBindingBase {

    /**
     * Filled once at class load with slots 1 through 13, one per id, with no id sharing a slot.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.toolbar_exo_playback_control, 1);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_exo_playback_control_title, 2);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_exo_playback_control_help_btn, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.ll_exo_playback_control_prinetix_end, 4);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.mb_exo_playback_control_review_prinetix, 5);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.mb_exo_playback_control_play_again, 6);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.cl_exo_playback_control_playback_control, 7);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.ll_exo_playback_control_timeout, 8);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.fl_exo_playback_control_playback_btn, 9);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_exo_playback_control_pause, 10);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.exo_playback_control_play, 11);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.pb_exo_playback_control_volume_bar, 12);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_exo_playback_control_playback_status, 13);
    }

    /**
     * Starts at 0, so a fresh instance reports no pending bindings until invalidateAll runs.
     */
    public long mDirtyFlags;

    /**
     * Only the content view is forwarded; the binding component and root go to the base unchanged.
     */
    public ExoPlaybackControlBinding(DataBindingComponent bindingComponent, View root, View contentView) {
        super(bindingComponent, root, contentView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag is set under the lock before requestRebind is called, so a check made
            // during that call already sees pending work.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so callers always get false and the flags stay as they
        // were.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing is the whole pass: after it, hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
